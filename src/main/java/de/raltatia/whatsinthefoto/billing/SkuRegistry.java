package de.raltatia.whatsinthefoto.billing;

/**
 * The store SKUs the app refers to by name.
 */
public class SkuRegistry {

	/**
	 * Same constant as the premium product, so lookups by this SKU match it.
	 */
	public String getPremium() {
		return Product.SKU_PREMIUM;
	}
}
