// Stand-in for the photon library's (de.raltatia.photon, not served) locker that locks several lockers together.
package de.raltatia.photon.core.locker;

public class LockerList implements Locker {

	private final Locker[] lockers;

	public LockerList(Locker... lockers) {
		this.lockers = lockers;
	}

	@Override
	public void lock() {
		for (Locker locker : lockers) {
			locker.lock();
		}
	}

	@Override
	public void unlock() {
		for (Locker locker : lockers) {
			locker.unlock();
		}
	}
}
