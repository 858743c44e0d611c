/*
 * Keeps duel progress and season bookkeeping in one SharedPreferences file, named by the injected
 * prefix plus "duel". A running duel is wrapped with the current time, turned into JSON and stored
 * under a key chosen by mode, so a competition duel and a friend duel can be kept at the same
 * time. On load, a started competition duel is checked against a DuelPause built from that saved
 * time and is aborted if it can no longer be resumed. Season values and flags are plain typed
 * entries, and missing ones read as 0 or false.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Duel.Mode;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonEnd;
import de.raltatia.whatsinthefoto.model.DuelPause;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class DuelStorage {

    /**
     * Joined after the injected prefix; for example, prefix "p_" gives the file name "p_duel".
     */
    private static final String PREFS_DUEL = "duel";

    private static final String KEY_LAST_WON_IN_SEASON = "lastWonInSason";
    private static final String KEY_SEASON_END_DATE = "seasonEndDate";
    private static final String KEY_SEASON_END_ID = "seasonEndId";
    private static final String KEY_HAS_DOWNLOADED_CONTENT = "hasDownloadedContent";
    private static final String KEY_DUEL_FORCE_ENALBED = "duelForceEnabled";

    private static final String PREFIX_KEY_CURRENT_DUEL = "currentDuel";

    private final SharedPreferences prefs;

    @Inject
    public DuelStorage(@Named("ApplicationContext") Context context, @Named("prefs-prefix") String prefsPrefix) {
        this.prefs = context.getSharedPreferences(prefsPrefix + PREFS_DUEL, Context.MODE_PRIVATE);
    }

    public void saveLastWonInSeason(Season season) {
        prefs.edit().putInt(KEY_LAST_WON_IN_SEASON, season.getId()).apply();
    }

    @Nullable
    public Season loadLastWonInSeason() {
        // 0 means nothing is stored, so a season whose id is 0 would also read back as null.
        int id = prefs.getInt(KEY_LAST_WON_IN_SEASON, 0);
        return id == 0 ? null : new Season(id);
    }

    @Nullable
    public SeasonEnd loadSeasonEnd() {
        SeasonEnd seasonEnd = null;
        // The date and the id must both be non-zero; if either is missing the result is null,
        // never a partial SeasonEnd.
        long seasonEndDate = prefs.getLong(KEY_SEASON_END_DATE, 0);
        if (seasonEndDate != 0) {
            int seasonEndId = prefs.getInt(KEY_SEASON_END_ID, 0);
            if (seasonEndId != 0) {
                seasonEnd = new SeasonEnd(new Season(seasonEndId), new Date(seasonEndDate));
            }
        }
        return seasonEnd;
    }

    public void saveSeasonEnd(@NonNull SeasonEnd seasonEnd) {
        // Both values go through one editor and one apply(), so they are committed together.
        prefs.edit()
                .putLong(KEY_SEASON_END_DATE, seasonEnd.getDate().getTime())
                .putInt(KEY_SEASON_END_ID, seasonEnd.getSeason().getId())
                .apply();
    }

    public void discardDuel(Mode mode) {
        prefs.edit().remove(currentDuelKey(mode)).apply();
    }

    public void saveDuel(Duel duel) {
        StoredDuelDto dto = StoredDuelDto.create(duel);
        // Replaces any duel already stored for the same mode; apply() writes to disk
        // asynchronously.
        prefs.edit().putString(currentDuelKey(duel.getMode()), new Gson().toJson(dto)).apply();
    }

    @Nullable
    public Duel loadCurrentDuel(Mode mode) {
        Duel duel = null;
        String json = prefs.getString(currentDuelKey(mode), null);
        if (json != null) {
            // Gson fills the private final fields of the DTOs directly from the JSON keys.
            StoredDuelDto storedDuel = new Gson().fromJson(json, StoredDuelDto.class);
            duel = storedDuel.duel.toDuel();
            // Only started competition duels can time out; friend duels and duels not yet started
            // come back as they were stored.
            if (duel.isStarted() && duel.getMode() == Mode.COMPETITION) {
                // The pause is measured from storeTimeMillis, the time saveDuel ran.
                DuelPause pause = new DuelPause(storedDuel.storeTimeMillis);
                if (!pause.isResumable()) {
                    duel.abort(false);
                }
            }
        }
        return duel;
    }

    private String currentDuelKey(Mode mode) {
        // COMPETITION maps to "currentDuel" and every other mode to "currentDuel_FRIEND", so all
        // non-competition modes share one slot.
        return PREFIX_KEY_CURRENT_DUEL + (mode == Mode.COMPETITION ? "" : "_FRIEND");
    }

    public boolean loadHasDownloadedContent() {
        return prefs.getBoolean(KEY_HAS_DOWNLOADED_CONTENT, false);
    }

    public void saveHasDownloadedContent() {
        prefs.edit().putBoolean(KEY_HAS_DOWNLOADED_CONTENT, true).apply();
    }

    public void saveDuelForceEnabled() {
        prefs.edit().putBoolean(KEY_DUEL_FORCE_ENALBED, true).apply();
    }

    public boolean isDuelForceEnabled() {
        return prefs.getBoolean(KEY_DUEL_FORCE_ENALBED, false);
    }

    /**
     * Wraps the duel DTO together with its save time; this wrapper is what gets serialised, so its
     * field names are JSON keys too.
     */
    private static final class StoredDuelDto {

        private final long storeTimeMillis;
        private final DuelDto duel;

        private StoredDuelDto(long storeTimeMillis, DuelDto duel) {
            this.storeTimeMillis = storeTimeMillis;
            this.duel = duel;
        }

        static StoredDuelDto create(Duel duel) {
            // Uses the wall clock, so changing the device clock shifts the pause that
            // loadCurrentDuel works out.
            return new StoredDuelDto(System.currentTimeMillis(), DuelDto.create(duel));
        }

    }

}
