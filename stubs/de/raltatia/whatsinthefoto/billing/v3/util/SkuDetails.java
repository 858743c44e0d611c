// Stand-in for the store's in-app billing v3 helper (billing.v3.util, missing): a product's store details.
package de.raltatia.whatsinthefoto.billing.v3.util;

public class SkuDetails {

	final String sku;
	private final String price;

	SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getPrice() {
		return price;
	}
}
