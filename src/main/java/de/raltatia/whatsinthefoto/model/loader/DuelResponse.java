/*
 * Holds what a duel load yields: the user, the duel, an optional previous-season result and
 * whether content pools must be checked. It implements DownloadedContentRequired so
 * ContentAwareLoader can read that flag. All fields are final.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

public final class DuelResponse implements DownloadedContentRequired {
    private final User user;
    private final Duel duel;
    /**
     * Null when no previous-season result applies. The local paths in DuelLoader always pass null,
     * and the server path passes whatever the mapper returns.
     */
    @Nullable
    private final SeasonResult lastSeasonResult;
    private final boolean isDownloadedContentRequired;

    public DuelResponse(User user,
                        Duel duel,
                        @Nullable SeasonResult lastSeasonResult,
                        boolean isDownloadedContentRequired) {
        this.user = user;
        this.duel = duel;
        this.lastSeasonResult = lastSeasonResult;
        this.isDownloadedContentRequired = isDownloadedContentRequired;
    }

    public User getUser() {
        return user;
    }

    public Duel getDuel() {
        return duel;
    }

    @Nullable
    public SeasonResult getLastSeasonResult() {
        return lastSeasonResult;
    }

    @Override
    public boolean isDownloadedContentRequired() {
        return isDownloadedContentRequired;
    }
}
