/*
 * Lets ContentAwareLoader ask a loaded result whether missing content pools must be looked up.
 */
package de.raltatia.whatsinthefoto.model.loader;

interface DownloadedContentRequired {
    boolean isDownloadedContentRequired();
}
