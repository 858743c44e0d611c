/*
 * Returns a fixed ad unit id string for each of three placements: banner, interstitial and start
 * placement.
 */
package de.raltatia.whatsinthefoto.ads;

/**
 * MoPub ad unit ids of this app.
 */
public final class MoPubAdsId {

    /**
     * Only the static methods are meant to be used.
     */
    private MoPubAdsId() {}

    public static String forBanner() {
        return "YOUR_MOPUB_BANNER_AD_UNIT_ID";
    }

    public static String forInterstitial() {
        return "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID";
    }

    public static String forStartPlacement() {
        return "YOUR_MOPUB_START_PLACEMENT_AD_UNIT_ID";
    }

}
