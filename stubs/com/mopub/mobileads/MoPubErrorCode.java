// Stand-in for the MoPub SDK's (com.mopub, not on the class path) ad error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NETWORK_NO_FILL,
	NETWORK_TIMEOUT,
	ADAPTER_CONFIGURATION_ERROR,
	VIDEO_PLAYBACK_ERROR
}
