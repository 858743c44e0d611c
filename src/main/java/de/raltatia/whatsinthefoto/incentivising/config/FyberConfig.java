package de.raltatia.whatsinthefoto.incentivising.config;

/**
 * Fyber credentials of a flavor.
 */
public interface FyberConfig {

    /**
     * The app id and the token belong to the same Fyber app of the flavor.
     */
    String getAppId();

    String getAppToken();

}
