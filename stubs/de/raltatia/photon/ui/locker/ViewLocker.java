// Stand-in for the photon library's (de.raltatia.photon, not served) locker that disables a view.
package de.raltatia.photon.ui.locker;

import android.view.View;

import de.raltatia.photon.core.locker.Locker;

public class ViewLocker<V extends View> implements Locker {

	private final V view;

	public ViewLocker(V view) {
		this.view = view;
	}

	@Override
	public void lock() {
		view.setEnabled(false);
	}

	@Override
	public void unlock() {
		view.setEnabled(true);
	}
}
