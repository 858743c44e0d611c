// Stand-in for the photon library's (de.raltatia.photon, not served) thread helpers.
package de.raltatia.photon.core.utils;

import android.os.Looper;

public final class ThreadUtils {

	private ThreadUtils() {
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
