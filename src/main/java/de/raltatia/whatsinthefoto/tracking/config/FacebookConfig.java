package de.raltatia.whatsinthefoto.tracking.config;

/**
 * Facebook settings of a flavor, handed to the tracker module.
 */
public interface FacebookConfig {
}
