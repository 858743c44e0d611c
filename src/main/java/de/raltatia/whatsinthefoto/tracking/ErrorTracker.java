package de.raltatia.whatsinthefoto.tracking;

/**
 * Reports caught exceptions that the app recovers from.
 */
public interface ErrorTracker {

    /**
     * Called for errors the app has handled and keeps running after.
     */
    void logException(Throwable throwable);

}
