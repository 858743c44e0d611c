/*
 * Process-wide record of the video interstitial now showing: whether one is active, which ad
 * network served it, and when it began. getInstance lazily creates the single shared instance, so
 * every caller sees the same state.
 */
package de.raltatia.whatsinthefoto.ads;

public class VideoInterstitialTrackingAdapter {
	private static VideoInterstitialTrackingAdapter instance;

	private long videoInterstitialStart;
	private boolean isVideoInterstitial;
	private String adNetwork;

	// singleton
	private VideoInterstitialTrackingAdapter() {}

	public static VideoInterstitialTrackingAdapter getInstance() {
		if (instance == null) {
			instance = new VideoInterstitialTrackingAdapter();
		}

		return instance;
	}

	public boolean isVideoInterstitial() {
		return isVideoInterstitial;
	}

	public void setVideoInterstitial(boolean videoInterstitial) {
		isVideoInterstitial = videoInterstitial;
		// Starting stamps the current time and stopping resets it to 0, so getDelay measures only
		// from the latest start.
		videoInterstitialStart = videoInterstitial ? System.currentTimeMillis() : 0;
	}

	public String getAdNetwork() {
		return adNetwork;
	}

	public void setAdNetwork(String adNetwork) {
		this.adNetwork = adNetwork;
	}

	/**
	 * Elapsed milliseconds since setVideoInterstitial(true). While the start is 0 this returns the
	 * full current epoch time.
	 */
	public long getDelay() {
		return System.currentTimeMillis() - videoInterstitialStart;
	}
}
