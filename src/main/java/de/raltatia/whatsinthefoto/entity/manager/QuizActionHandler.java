/*
 * Lets the quiz screen hand off three jobs to a handler: navigating to the next screen, counting
 * levels for interstitials and tracking jokers. It has implementations for bonus puzzles and for
 * ordinary levels.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

public interface QuizActionHandler {
    void startNextActivity(Quiz origin, String eventId);
    void incCountOfLevels(InterstitialController interstitial);
    void trackRevealJoker(int levelId, int levelNr);
    void trackRemoveJoker(int levelId, int levelNr);
}
