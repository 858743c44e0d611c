/*
 * Turns one solved puzzle into tracker events. onSolved reads the current level from the database
 * and always reports it through levelCount. It adds levelDecadeCount for multiples of ten and
 * reports a bonus or regular play depending on the puzzle manager's type. It also fires a
 * milestone event for levels 10, 20, 50, 100 and 200.
 */
package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.manager.BonusPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.IPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

public class SolutionTracker {

    private final DatabaseAdapter db;
    private final Tracker tracker;
    private final SettingsStorage settings;

    public SolutionTracker(DatabaseAdapter db, Tracker tracker, SettingsStorage settings) {
        this.db = db;
        this.tracker = tracker;
        this.settings = settings;
    }

    public void onSolved(IPuzzleManager usedPuzzleManager){
        int level = db.getLevel();

        tracker.levelCount(level);

        // Level 0 also counts as a decade. Level 10 sends both this decade count and its milestone
        // event below.
        boolean isLevelDecade = level % 10 == 0;
        if (isLevelDecade) {
            tracker.levelDecadeCount(level);
        }

        // Track total levels played
        if (usedPuzzleManager instanceof BonusPuzzleManager) {
            tracker.bonusLevelPlayed();
        } else {
            // Also reached when usedPuzzleManager is null, since instanceof is false for null.
            tracker.levelPlayed();
        }

        // Special handling for milestone levels
        switch (level) {
            case 10: tracker.logLevel10Completed(); break;
            case 20: tracker.logLevel20Completed(); break;
            case 50: tracker.logLevel50Completed(); break;
            // Level 75 sends no event at all; solving it only resets this settings flag to false.
            case 75: settings.setSeenSponsorPayInfo(false); break;
            case 100: tracker.logLevel100Completed(); break;
            case 200: tracker.logLevel200Completed(); break;
            default: break;
        }
    }
}
