// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) screen image size.
package com.seltarex.cps.internal;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ImageSize {

	private final int width;
	private final int height;

	private ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static ImageSize createInstance(Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new ImageSize(metrics.widthPixels, metrics.heightPixels);
	}
}
