// Stand-in for the Fyber SDK's (com.fyber, not served) virtual currency callback.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {
	void onError(VirtualCurrencyErrorResponse errorResponse);

	void onSuccess(VirtualCurrencyResponse response);

	void onRequestError(RequestError requestError);
}
