// Stand-in for the photon library's (de.raltatia.photon, not served) locker: blocks something until unlocked.
package de.raltatia.photon.core.locker;

public interface Locker {

	void lock();

	void unlock();
}
