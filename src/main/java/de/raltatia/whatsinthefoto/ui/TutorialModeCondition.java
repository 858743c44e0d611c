package de.raltatia.whatsinthefoto.ui;

/**
 * Tells whether the game is in tutorial mode right now.
 */
public interface TutorialModeCondition {
    /**
     * Read at the moment of the call; the answer can change later.
     */
    boolean isEnabled();
}
