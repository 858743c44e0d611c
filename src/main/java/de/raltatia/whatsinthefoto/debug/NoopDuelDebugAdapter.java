/*
 * Fills every duel debug hook with a no-op, so the duel screen can call them without checking for
 * a real adapter.
 */
package de.raltatia.whatsinthefoto.debug;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.IPuzzle;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;

/**
 * By default does nothing
 */
public class NoopDuelDebugAdapter implements DuelDebugAdapter {
    @Override
    public String getSolution() {
        // Returns an empty string rather than null, so callers can use the result without a null
        // check.
        return "";
    }

    @Override
    public void update(QuizDuel activity, Duel duel, IPuzzle iPuzzle) {}

    @Override
    public void win() {}

    @Override
    public void draw() {}

    @Override
    public void lose() {}
}
