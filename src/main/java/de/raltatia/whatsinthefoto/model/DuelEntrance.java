/*
 * Decides whether the duel feature is open to the user and whether a duel briefing should appear.
 * Duels need the flavor switch plus either a stored force-enable flag or a database level of at
 * least the minimum level; both briefings also read a seen-briefing flag in the settings, which
 * setSeenDuelBriefing sets.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DuelEntrance {

    /**
     * shouldShowSuccessBriefing compares the level against this value exactly, so a user at level
     * 21 never gets the success briefing.
     */
    private static final int DUEL_MIN_LEVEL = 20;

    private final DatabaseAdapter db;
    private final DuelStorage storage;
    private final SettingsStorage settings;
    private final FlavorConfig flavorConfig;

    @Inject
    public DuelEntrance(DatabaseAdapter db, DuelStorage storage, SettingsStorage settings, FlavorConfig flavorConfig) {
        this.db = db;
        this.storage = storage;
        this.settings = settings;
        this.flavorConfig = flavorConfig;
    }

    public boolean isEnabled() {
        // The flavor switch is checked first, so when it is off neither the level nor the force
        // flag is read.
        return flavorConfig.isDuelEnabled() && isForUserEnabled();
    }

    private boolean isForUserEnabled() {
        // The force flag short-circuits the level query; e.g. level 5 with the flag set gives
        // true.
        return isForceEnabled() || db.getLevel() >= DUEL_MIN_LEVEL;
    }

    /**
     * Enables duels for the user regardless of the reached level.
     */
    public void forceEnable() {
        storage.saveDuelForceEnabled();
    }

    private boolean isForceEnabled() {
        return storage.isDuelForceEnabled();
    }

    public int getDuelMinLevel() {
        return DUEL_MIN_LEVEL;
    }

    /**
     * True only at exactly level 20, with the briefing unseen and duels not forced; a user at
     * level 19 or 21 gets false.
     */
    public boolean shouldShowSuccessBriefing() {
        return flavorConfig.isDuelEnabled()
            && !settings.hasSeenDuelBriefing()
            && db.getLevel() == DUEL_MIN_LEVEL && !isForceEnabled();
    }

    /**
     * Covers users whom isEnabled already lets in but who have not seen the briefing; forced users
     * are left out here as well.
     */
    public boolean shouldShowMigrationBriefing() {
        return !settings.hasSeenDuelBriefing() && !isForceEnabled() && isEnabled();
    }

    public void setSeenDuelBriefing() {
        settings.setSeenDuelBriefing();
    }
}
