// Stand-in for the store's in-app billing v3 helper (billing.v3.util, missing): a purchase the store accepted.
package de.raltatia.whatsinthefoto.billing.v3.util;

public class Purchase {

	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
