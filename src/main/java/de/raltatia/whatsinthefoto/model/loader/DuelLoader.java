/*
 * Chooses where the next competition duel comes from, in priority order. A duel already stored
 * locally comes first, then a tutorial duel for users in the tutorial league, and otherwise the
 * server through the inherited content-aware load. Only the server path can report pools to
 * download, and only it updates the failure flag.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.entity.manager.DownloadManager;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.model.DuelTutorialLoader;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DuelLoader extends ContentAwareLoader<DuelResponse> {

    private final DuelStorage duelStorage;
    private final DuelTutorialLoader duelTutorialLoader;
    /**
     * Starts false. Set false after a successful server load and true when the server load throws
     * ApiException. The stored and tutorial paths leave it unchanged.
     */
    private boolean hasPreviousRequestFailed;

    @Inject
    DuelLoader(DuelApiLoader apiLoader,
               DownloadManager downloadManager,
               DuelStorage duelStorage,
               DuelTutorialLoader duelTutorialLoader) {
        super(apiLoader, downloadManager);
        this.duelStorage = duelStorage;
        this.duelTutorialLoader = duelTutorialLoader;
    }

    public boolean hasPreviousRequestFailed() {
        return hasPreviousRequestFailed;
    }

    public ContentAwareResponse<DuelResponse> load(User user, Context context) throws ApiException {
        final Duel storedDuel = duelStorage.loadCurrentDuel(Duel.Mode.COMPETITION);

        final ContentAwareResponse<DuelResponse> response;
        // A stored competition duel wins even for tutorial-league users.
        if (storedDuel != null) {
            // Local duels use the caller's user and no previous-season result, and never ask for
            // downloads, so the pool set is empty.
            response = new ContentAwareResponse<>(new DuelResponse(user, storedDuel, null, false), Collections.<Integer>emptySet());
        } else if (user.isInTutorialLeague()) {
            final Duel tutorialDuel = duelTutorialLoader.load();
            response = new ContentAwareResponse<>(new DuelResponse(user, tutorialDuel, null, false), Collections.<Integer>emptySet());
        } else {
            try {
                response = super.load(context);
                hasPreviousRequestFailed = false;
            } catch (ApiException e) {
                hasPreviousRequestFailed = true;
                throw e;
            }
        }

        return response;
    }

}
