// Stand-in for the store's in-app billing v3 helper (billing.v3.util, missing): the store details that were queried.
package de.raltatia.whatsinthefoto.billing.v3.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

	private final Map<String, SkuDetails> skuDetails = new HashMap<>();

	Inventory() {
	}

	void addSkuDetails(SkuDetails details) {
		skuDetails.put(details.sku, details);
	}

	public boolean hasDetails(String sku) {
		return skuDetails.containsKey(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}
}
