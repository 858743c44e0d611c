// Stand-in for the photon library's (de.raltatia.photon, not served) locker that shows a progress dialog.
package de.raltatia.photon.ui.locker;

import android.app.ProgressDialog;

import de.raltatia.photon.core.locker.Locker;

public class ProgressDialogLocker implements Locker {

	private final ProgressDialog dialog;

	public ProgressDialogLocker(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void lock() {
		dialog.show();
	}

	@Override
	public void unlock() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
