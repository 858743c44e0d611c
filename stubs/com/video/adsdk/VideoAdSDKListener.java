// Stand-in for the video ad SDK's (com.video.adsdk, not served) listener.
package com.video.adsdk;

public interface VideoAdSDKListener {
	void onAdvertisingIsReadyToPlay();

	void onAdvertisingClicked();

	void onAdvertisingEventTracked(String action);

	void onAdvertisingFailedToLoad(Exception exception);

	void onAdvertisingNotAvailable();

	void onAdvertisingPrefetchingDidComplete();

	void onPrefetcherProgress(double progress);

	void onAdvertisingWillShow();

	void onAdvertisingDidHide();

	void onAdvertisingTimedOut();
}
