/*
 * Records when a duel was paused and says whether it can still be resumed, which holds for at most
 * five minutes after that start time.
 */
package de.raltatia.whatsinthefoto.model;

public final class DuelPause {

    private static final int MAX_DURATION_MILLIS = 5 * 60 * 1000;

    private final long startTime;

    public DuelPause(long startTime) {
        this.startTime = startTime;
    }

    public boolean isResumable() {
        return System.currentTimeMillis() - startTime <= MAX_DURATION_MILLIS;
    }
}
