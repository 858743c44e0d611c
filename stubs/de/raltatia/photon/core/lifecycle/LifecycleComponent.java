// Stand-in for the photon library's (de.raltatia.photon, not served) component bound to an activity's lifecycle.
package de.raltatia.photon.core.lifecycle;

import android.content.Intent;

public interface LifecycleComponent {

	void onActivityStateChanged(LifecycleActivity activity, LifecycleState newState);

	/**
	 * Returns true when the component handled the result, so later components are not asked.
	 */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
