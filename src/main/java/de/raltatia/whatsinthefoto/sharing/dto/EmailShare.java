package de.raltatia.whatsinthefoto.sharing.dto;

import android.net.Uri;
import android.support.annotation.Nullable;

/**
 * A share sent by e-mail, with a subject and no image.
 */
public class EmailShare implements Share {

	private final String subject;
	private final String text;

	public EmailShare(String subject, String text) {
		this.subject = subject;
		this.text = text;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public String getText() {
		return text;
	}

	/**
	 * Always null: e-mail shares carry only a subject and text, so share handlers get no image
	 * here.
	 */
	@Override
	@Nullable
	public Uri getImage() {
		return null;
	}

}
