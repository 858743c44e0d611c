// Stand-in for Fabric (io.fabric.sdk.android, not served): it logs the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	private static final String TAG = "Fabric";

	private Fabric() {
	}

	public static Fabric with(Context context, Kit... kits) {
		// Only logs here; Fabric itself starts each kit.
		for (Kit kit : kits) {
			Log.i(TAG, "with " + kit.getClass().getSimpleName());
		}
		return new Fabric();
	}
}
