/*
 * Handles quiz events for ordinary levels. It opens the next single quiz, counts each level toward
 * the interstitial ad count and logs joker use with the regular tracker events.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.activity.QuizSingle;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

public class DefaultQuizActionHandler implements QuizActionHandler {

    private final Tracker tracker;

    public DefaultQuizActionHandler(Tracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void startNextActivity(Quiz origin, @Nullable String eventId) {
        // Only a QuizSingle exposes an interstitial controller, so the ad is loaded before leaving
        // it; other Quiz screens go straight to the next quiz.
        if (origin instanceof QuizSingle) {
            ((QuizSingle) origin).getInterstitialController().load();
        }
        origin.startActivity(QuizSingle.obtainIntent(origin, false));
    }

    @Override
    public void incCountOfLevels(InterstitialController interstitial) {
        interstitial.incCountOfLevelsWithoutAds();
    }

    @Override
    public void trackRevealJoker(int levelId, int levelNr) {
        tracker.logTryUseRevealJoker(levelId, levelNr);
    }

    @Override
    public void trackRemoveJoker(int levelId, int levelNr) {
        tracker.logTryUseRemoveJoker(levelId, levelNr);
    }
}
