/*
 * Immutable share payload aimed at one app by package name, carrying text and an optional image
 * Uri. The two-argument constructor leaves the image null, and getImage then returns null.
 */
package de.raltatia.whatsinthefoto.sharing.dto;

import android.net.Uri;
import android.support.annotation.Nullable;

public class AppShare implements Share {

	private final String text;
	@Nullable
	private final Uri image;
	/**
	 * The package is stored as given; nothing here checks it for null or whether the app is
	 * installed.
	 */
	private final String appPackageName;

	public AppShare(String text, @Nullable Uri image, String appPackageName) {
		this.text = text;
		this.image = image;
		this.appPackageName = appPackageName;
	}

	public AppShare(String text, String appPackageName) {
		this(text, null, appPackageName);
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

	public String getAppPackageName() {
		return appPackageName;
	}

}
