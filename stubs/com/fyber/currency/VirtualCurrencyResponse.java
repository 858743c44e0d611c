// Stand-in for the Fyber SDK's (com.fyber, not served) virtual currency answer.
package com.fyber.currency;

public class VirtualCurrencyResponse {

	private final double deltaOfCoins;

	public VirtualCurrencyResponse(double deltaOfCoins) {
		this.deltaOfCoins = deltaOfCoins;
	}

	public double getDeltaOfCoins() {
		return deltaOfCoins;
	}
}
