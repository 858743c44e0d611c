/*
 * Keeps the result of the last finished competition duel as one JSON entry in its own preferences
 * file: the per-round solution seconds, the match id and the outcome. save overwrites that entry,
 * load reads it back or returns an all-null placeholder, and clear removes it.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Duel.Mode;
import de.raltatia.whatsinthefoto.entity.Duel.Result.Outcome;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class FinishedDuelStorage {

    /**
     * Package-visible, unlike the key, so other classes in this package can name the same file.
     */
    static final String PREFERENCES = "finished_duel";
    private static final String GAME_KEY = "finished_duel";

    private final SharedPreferences preferences;

    @Inject
    public FinishedDuelStorage(@Named("ApplicationContext") Context context, @Named("prefs-prefix") String prefsPrefix) {
        preferences = context.getSharedPreferences(prefsPrefix + PREFERENCES, Context.MODE_PRIVATE);
    }

    public void save(Duel duel) {
        // Non-competition duels are rejected with IllegalArgumentException before anything is
        // written.
        if (duel.getMode() != Mode.COMPETITION) {
            throw new IllegalArgumentException("duel is not for competition");
        }
        List<Integer> ghost = duel.getSolutionSeconds();
        Outcome outcome = duel.getResult().getOutcome();
        String jsonGame = new Gson().toJson(new FinishedDuelInfo(ghost, duel.getMatchId(), outcome));
        // Only one result is kept, so each save replaces the previous one.
        preferences.edit().putString(GAME_KEY, jsonGame).apply();
    }

    public FinishedDuelInfo load() {
        String json = preferences.getString(GAME_KEY, "");
        // With nothing stored, the caller gets an object whose getters all return null, never a
        // null object.
        return json.isEmpty() ? new FinishedDuelInfo(null, null, null) : new Gson().fromJson(json, FinishedDuelInfo.class);
    }

    public void clear() {
        preferences.edit().remove(GAME_KEY).apply();
    }

    public static final class FinishedDuelInfo {

        private final List<Integer> ghost;
        private final Long matchId;
        /**
         * Stored as the outcome's numeric id, so the JSON holds an integer rather than an enum
         * name; getOutcome maps it back through Outcome.fromId.
         */
        private final Integer outcome;

        private FinishedDuelInfo(@Nullable List<Integer> ghost, @Nullable Long matchId, @Nullable Outcome outcome) {
            this.ghost = ghost;
            this.matchId = matchId;
            this.outcome = outcome != null ? outcome.getId() : null;
        }

        @Nullable
        public List<Integer> getGhost() {
            return ghost;
        }

        @Nullable
        public Long getMatchId() {
            return matchId;
        }

        @Nullable
        public Outcome getOutcome() {
            return outcome != null ? Outcome.fromId(outcome) : null;
        }

    }

}
