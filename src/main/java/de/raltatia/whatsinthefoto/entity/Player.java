/*
 * Base type for players: a nullable id and name plus a ranking, with each subclass supplying the
 * display name. Equality and hashing cover all three fields and require the exact same runtime
 * class.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.support.annotation.Nullable;

public abstract class Player {
    protected final String id;
    protected final String name;
    protected final Ranking ranking;

    public Player(@Nullable String id, @Nullable String name, Ranking ranking) {
        this.id = id;
        this.name = name;
        this.ranking = ranking;
    }

    @Nullable
    public String getId() {
        return id;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public boolean hasName() {
        return name != null;
    }

    public Ranking getRanking() {
        return ranking;
    }

    public abstract String getDisplayName(Context context);

    public boolean isInTutorialLeague() {
        // Dereferences ranking, so unlike equals it needs a non-null ranking; a player counts as
        // tutorial-league until the ranking reports one won duel.
        return !ranking.hasWonOneDuel();
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else {
            Player player = (Player) o;
            result =
                    (id != null ? id.equals(player.id) : player.id == null) &&
                            (name != null ? name.equals(player.name) : player.name == null) &&
                            (ranking != null ? ranking.equals(player.ranking) : player.ranking == null);
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        // Standard 31-multiplier combine over the same fields equals uses, so equal players get
        // equal hashes.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (ranking != null ? ranking.hashCode() : 0);
        return result;
    }
}
