// Stand-in for the store's in-app billing v3 helper (billing.v3.util, missing): the result of a billing operation.
package de.raltatia.whatsinthefoto.billing.v3.util;

public class IabResult {

	private final int response;
	private final String message;

	IabResult(int response, String message) {
		this.response = response;
		this.message = message;
	}

	public boolean isSuccess() {
		return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String getMessage() {
		return message;
	}
}
