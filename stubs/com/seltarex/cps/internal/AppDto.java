// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) promoted app entry.
package com.seltarex.cps.internal;

import android.support.annotation.Nullable;

public class AppDto {

	private int id;
	private String androidLink;
	private String submitButtonText;
	private String fullScreenImageUrl;

	public boolean hasAndroidLink() {
		return androidLink != null;
	}

	/**
	 * The stand-in's links carry no advertiser id.
	 */
	public String getAndroidLink(@Nullable String advertiserId) {
		return androidLink;
	}

	public int getId() {
		return id;
	}

	public String getSubmitButtonText() {
		return submitButtonText;
	}

	/**
	 * The stand-in keeps one image for every size.
	 */
	public String getFullScreenImageUrl(ImageSize size) {
		return fullScreenImageUrl;
	}
}
