/*
 * Handles quiz events for bonus puzzles. After a solve it picks the next screen from the database
 * state. It leaves the interstitial level count untouched and logs joker use under the
 * daily-puzzle tracker events.
 */
package de.raltatia.whatsinthefoto.entity.manager;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

public class BonusPuzzleQuizActionHandler implements QuizActionHandler {

    private final DatabaseAdapter db;
    private final Tracker tracker;

    public BonusPuzzleQuizActionHandler(DatabaseAdapter db, Tracker tracker) {
        this.db = db;
        this.tracker = tracker;
    }

    @Override
    public void startNextActivity(Quiz origin, String eventId) {
        // The tutorial congratulation screen appears only when the database reports the bonus
        // tutorial solution and an event id is present; otherwise the player returns to Main.
        if (db.isBonusTutorialSolution() && eventId != null) {
            BonusPuzzleTutorialCongratulation.start(origin, eventId);
        } else {
            Main.start(origin, false);
        }
    }

    @Override
    public void incCountOfLevels(InterstitialController interstitial) {
        // bonus puzzles do not count towards interstitial ads
    }

    @Override
    public void trackRevealJoker(int levelId, int levelNr) {
        tracker.logTryUseRevealJokerInDaily(levelId, levelNr);
    }

    @Override
    public void trackRemoveJoker(int levelId, int levelNr) {
        tracker.logTryUseRemoveJokerInDaily(levelId, levelNr);
    }
}
