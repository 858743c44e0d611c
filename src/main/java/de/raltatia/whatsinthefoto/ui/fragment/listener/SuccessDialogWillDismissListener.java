package de.raltatia.whatsinthefoto.ui.fragment.listener;

/**
 * Callback for when the success dialog is about to be dismissed.
 */
public interface SuccessDialogWillDismissListener {

	/**
	 * Called before the dismissal, so implementations run while the dialog is still showing.
	 */
	void onSuccessDialogWillDismiss();

}
