/*
 * Adapter that turns LifecycleComponent state changes into the per-stage ActivityLifecycleListener
 * hooks. All hooks are empty by default, so a subclass overrides only the stages it needs.
 */
package de.raltatia.whatsinthefoto.ads;

import android.app.Activity;
import android.content.Intent;

import de.raltatia.photon.core.lifecycle.LifecycleActivity;
import de.raltatia.photon.core.lifecycle.LifecycleComponent;
import de.raltatia.photon.core.lifecycle.LifecycleState;

public class DefaultActivityLifecycleListener implements ActivityLifecycleListener, LifecycleComponent {

	/**
	 * Final so that every state is routed through this switch; states other than the six listed
	 * reach no hook.
	 */
	@Override
	public final void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState) {
		switch (newState) {
			case CREATE:
				onCreateActivity(activity);
				break;

			case START:
				onStartActivity(activity);
				break;

			case RESUME:
				onResumeActivity(activity);
				break;

			case PAUSE:
				onPauseActivity(activity);
				break;

			case STOP:
				onStopActivity(activity);
				break;

			case DESTROY:
				onDestroyActivity(activity);
				break;
		}
	}

	/**
	 * Reports false for every activity result.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	@Override
	public void onDestroyActivity(Activity activity) {

	}

	@Override
	public void onPauseActivity(Activity activity) {

	}

	@Override
	public void onResumeActivity(Activity activity) {

	}

	@Override
	public void onStopActivity(Activity activity) {

	}

	@Override
	public void onCreateActivity(Activity activity) {

	}

	@Override
	public void onStartActivity(Activity activity) {

	}
}
