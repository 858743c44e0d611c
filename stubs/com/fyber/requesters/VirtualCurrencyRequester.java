// Stand-in for the Fyber SDK's (com.fyber, not served) virtual currency requester: there is no currency server to reach.
package com.fyber.requesters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VirtualCurrencyRequester {

	private final VirtualCurrencyCallback callback;

	private VirtualCurrencyRequester(VirtualCurrencyCallback callback) {
		this.callback = callback;
	}

	public static VirtualCurrencyRequester create(VirtualCurrencyCallback callback) {
		return new VirtualCurrencyRequester(callback);
	}

	public void request(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRequestError(RequestError.CONNECTION_ERROR);
			}
		});
	}
}
