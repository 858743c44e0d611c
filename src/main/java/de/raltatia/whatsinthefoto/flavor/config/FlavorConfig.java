/*
 * Declares read-only flavor settings: feature flags, a database revision number, a language, and
 * key and topic strings.
 */
package de.raltatia.whatsinthefoto.flavor.config;

public interface FlavorConfig {

    boolean isCPSEnabled();

    boolean isDailyChallengeEnabled();

    boolean isDailyPuzzleTime();

    int getDbRevision();

    String getLanguage();

    String getPublicLicenseKey();

    String getFcmTopic();

    boolean isDuelEnabled();
}
