/*
 * Immutable share payload holding a title, text, link and optional image, split into Messenger and
 * Facebook subtypes so callers can tell the targets apart by type. The constructor is private, so
 * only the nested classes can extend it.
 */
package de.raltatia.whatsinthefoto.sharing.dto;

import android.net.Uri;
import android.support.annotation.Nullable;

public abstract class FacebookShare implements Share {

	private final String title;
	private final String text;
	private final Uri link;
	@Nullable
	private final Uri image;

	private FacebookShare(String title, String text, Uri link, @Nullable Uri image) {
		this.title = title;
		this.text = text;
		this.link = link;
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String getText() {
		return text;
	}

	public Uri getLink() {
		return link;
	}

	@Override
	@Nullable
	public Uri getImage() {
		return image;
	}

	public static final class Messenger extends FacebookShare {

		public Messenger(String title, String text, Uri link, Uri image) {
			super(title, text, link, image);
		}
		
		/**
		 * Passes a null image, so getImage on this instance returns null.
		 */
		public Messenger(String title, String text, Uri link) {
			super(title, text, link, null);
		}

	}

	public static final class Facebook extends FacebookShare {

		public Facebook(String title, String text, Uri link, @Nullable Uri image) {
			super(title, text, link, image);
		}

	}

}
