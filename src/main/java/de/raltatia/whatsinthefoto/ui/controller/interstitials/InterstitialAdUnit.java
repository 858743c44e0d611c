/*
 * Holds interstitial ad unit identifiers in a non-instantiable class and exposes one through a
 * static getter.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials;

public final class InterstitialAdUnit {
    private static final String MOPUB_TEST_AD_ID = "YOUR_MOPUB_TEST_AD_UNIT_ID";
    private static final String MOPUB_AD_ID = "YOUR_MOPUB_AD_UNIT_ID";

    private InterstitialAdUnit() {}

    /**
     * Returns the non-test identifier constant.
     */
    public static String get() {
        return MOPUB_AD_ID;
    }
}
