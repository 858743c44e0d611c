/*
 * Immutable share payload for a chooser: a title plus text and an optional image Uri. The image is
 * null when the two-argument constructor is used.
 */
package de.raltatia.whatsinthefoto.sharing.dto;

import android.net.Uri;
import android.support.annotation.Nullable;

public class CustomShare implements Share {

	private final String chooserTitle;
	private final String text;
	@Nullable
	private final Uri image;

	public CustomShare(String chooserTitle, String text, @Nullable Uri image) {
		this.chooserTitle = chooserTitle;
		this.text = text;
		this.image = image;
	}

	public CustomShare(String chooserTitle, String text) {
		this(chooserTitle, text, null);
	}

	public String getChooserTitle() {
		return chooserTitle;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	@Nullable
	public Uri getImage() {
		return image;
	}

}
