// Stand-in for Crashlytics (com.crashlytics.android, not served): it logs the exceptions it is given.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

	private static final String TAG = "Crashlytics";

	public static void logException(Throwable throwable) {
		Log.e(TAG, "logException", throwable);
	}
}
