/*
 * An ordered, duplicate-free set of the billing products the app sells. It offers lookup by SKU, a
 * SKU list for store queries, and copies for callers.
 */
package de.raltatia.whatsinthefoto.billing.v3;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AvailableBillingProducts<ProductT extends BillingProduct> implements Iterable<ProductT> {
	/**
	 * LinkedHashSet keeps insertion order and drops products equal to one already added.
	 */
	private final Set<ProductT> products = new LinkedHashSet<>();

	public void add(ProductT sku) {
		products.add(sku);
	}

	public void addAll(Collection<ProductT> skus) {
		products.addAll(skus);
	}

	public Set<String> getAvailableSkus() {
		Set<String> result = new LinkedHashSet<>();
		for (ProductT billingProduct : products) {
			String sku = billingProduct.getSku();
			// Null or empty SKUs are left out, so they are never sent in a store query.
			if (sku != null && sku.length() != 0) {
				result.add(sku);
			}
		}
		return result;
	}

	@Nullable
	public ProductT findBy(String sku) {
		for (ProductT product : products) {
			// Returns the first product, in insertion order, whose SKU equals the argument. If
			// none matches, it returns null.
			if (product.getSku().equals(sku)) {
				return product;
			}
		}
		return null;
	}

	public boolean hasPriceString() {
		for (BillingProduct product : products) {
			if (product.getPriceString() != null) {
				return true;
			}
		}
		return false;
	}

	public List<ProductT> asList() {
		// A new list, so changes to it do not affect this set.
		return new ArrayList<>(products);
	}

	@Override
	public Iterator<ProductT> iterator() {
		return products.iterator();
	}
}
