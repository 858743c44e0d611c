/*
 * Callbacks for the six activity lifecycle stages, each given the activity concerned.
 */
package de.raltatia.whatsinthefoto.ads;

import android.app.Activity;

public interface ActivityLifecycleListener {

	void onCreateActivity(Activity activity);

	void onDestroyActivity(Activity activity);

	void onPauseActivity(Activity activity);

	void onResumeActivity(Activity activity);

	void onStartActivity(Activity activity);

	void onStopActivity(Activity activity);

}
