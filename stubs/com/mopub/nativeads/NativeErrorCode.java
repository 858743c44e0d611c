// Stand-in for the MoPub SDK's (com.mopub, not on the class path) native ad error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
	NETWORK_NO_FILL,
	NATIVE_ADAPTER_CONFIGURATION_ERROR
}
