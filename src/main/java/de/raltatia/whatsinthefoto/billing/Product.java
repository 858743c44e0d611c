package de.raltatia.whatsinthefoto.billing;

import android.support.annotation.StringRes;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.billing.v3.BillingProduct;

/**
 * A shop item: a coin pack, the premium upgrade or the offer wall, which is no store product.
 * Products are equal when their SKUs are.
 */
public class Product implements BillingProduct {

	/**
	 * Package-visible so SkuRegistry hands out the same SKU that the premium product is created
	 * with.
	 */
	static final String SKU_PREMIUM = "premium";

	private final String sku;
	private final int coins;
	private final int priceInDollarCents;
	private final boolean premiumProduct;
	private final boolean sponsorPay;
	@StringRes private final int defaultPriceStringId;
	/**
	 * Null until setPriceString is called; the only mutable field, and not part of equals or
	 * hashCode.
	 */
	private String priceString;

	private Product(String sku, int coins, int priceInDollarCents, boolean premiumProduct, boolean sponsorPay,
			@StringRes int defaultPriceStringId) {
		this.sku = sku;
		this.coins = coins;
		this.priceInDollarCents = priceInDollarCents;
		this.premiumProduct = premiumProduct;
		this.sponsorPay = sponsorPay;
		this.defaultPriceStringId = defaultPriceStringId;
	}

	public static Product createCoinsProduct(String sku, int coins, int priceInDollarCents, @StringRes int defaultPriceStringId) {
		return new Product(sku, coins, priceInDollarCents, false, false, defaultPriceStringId);
	}

	/**
	 * Premium removes the ads and comes with coins of its own.
	 */
	public static Product createPremiumProduct() {
		// 1000 coins for 299 cents, that is 2.99 dollars.
		return new Product(SKU_PREMIUM, 1000, 299, true, false, R.string.defaultPricePremium);
	}

	/**
	 * The offer wall shown as a shop row. Its SKU is empty, so it is never queried at or bought
	 * from the store.
	 */
	public static Product createSponsorPayProduct() {
		// All offer wall products share one SKU, so they are equal to each other.
		return new Product("", 0, 0, false, true, R.string.shopSponsorpayPrice);
	}

	@Override
	public String getSku() {
		return sku;
	}

	public int getCoins() {
		return coins;
	}

	public int getPriceInDollarCents() {
		return priceInDollarCents;
	}

	public boolean isPremiumProduct() {
		return premiumProduct;
	}

	public boolean isSponsorPay() {
		return sponsorPay;
	}

	@Override
	public boolean isConsumable() {
		// Coin packs can be bought again and again; premium is bought once and then owned.
		return !premiumProduct && !sponsorPay;
	}

	@Override
	public String getPriceString() {
		return priceString;
	}

	public void setPriceString(String priceString) {
		this.priceString = priceString;
	}

	@StringRes
	public int getDefaultPriceStringId() {
		return defaultPriceStringId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Product)) {
			return false;
		}
		// Only the SKU counts; coins and price do not. A null SKU throws here.
		return sku.equals(((Product) o).sku);
	}

	@Override
	public int hashCode() {
		// Kept in step with equals: the same SKU gives the same hash.
		return sku.hashCode();
	}
}
