/*
 * Base interstitial state with no ads. It is used directly for premium users and overridden by the
 * ad states. `tryShow` finishes at once without a reset. `finishOnResume` ends the flow with a
 * reset only after an ad was clicked.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

public class InterstitialState {

	/**
	 * Static, so a click recorded by any state survives state swaps until the next resume consumes
	 * it.
	 */
	static protected boolean isInterstitialClicked;
	protected final InterstitialController interstitialController;

	public InterstitialState(InterstitialController interstitialController) {
		this.interstitialController = interstitialController;
	}

	public void load() {
		// do nothing
	}

	public void tryShow(Runnable timeoutRunnable) {
		interstitialController.callOnFinished(false);
	}

	protected void onInterstitialFailed() {
		// do nothing
	}

	protected void onInterstitialLoaded() {
		// do nothing
	}

	public boolean showPremiumInterstitial() {
		return false;
	}

	public boolean isShowing() {
		return false;
	}

	public void finishOnResume() {
		if (isInterstitialClicked) {
			isInterstitialClicked = false;
			interstitialController.callOnFinished(true);
		}
	}

}
