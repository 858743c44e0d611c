/*
 * Debug hooks for a duel screen: a solution string, a state update from the activity, and win,
 * draw and lose signals.
 */
package de.raltatia.whatsinthefoto.debug;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.IPuzzle;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;

public interface DuelDebugAdapter {
    String getSolution();
    void update(final QuizDuel activity, final Duel duel, final IPuzzle iPuzzle);

    void win();

    void draw();

    void lose();
}
