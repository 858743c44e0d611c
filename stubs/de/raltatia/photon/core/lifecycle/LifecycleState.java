// Stand-in for the photon library's (de.raltatia.photon, not served) activity lifecycle states.
package de.raltatia.photon.core.lifecycle;

public enum LifecycleState {
	CREATE,
	START,
	RESUME,
	PAUSE,
	STOP,
	DESTROY
}
