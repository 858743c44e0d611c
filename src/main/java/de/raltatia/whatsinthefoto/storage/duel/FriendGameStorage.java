/*
 * Tracks friend-game state: the game currently open, which is held only in memory, and two
 * counters, playable and last seen, which are kept in preferences. Each change to the playable
 * count is pushed through a BehaviorSubject, and observers receive the new value on the Android
 * main thread.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.entity.FriendGame;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

@Singleton
public final class FriendGameStorage {

    private static final String PREFS_FRIEND_GAME_NOTIFICATION = "friendGameNotification";
    private static final String KEY_PLAYABLE_COUNT = "playableCount";
    private static final String KEY_LAST_SEEN_COUNT = "lastSeenCount";

    private final SharedPreferences prefs;
    /**
     * A BehaviorSubject gives its latest value to each new subscriber; it starts empty, so nothing
     * is delivered before the first change.
     */
    private final BehaviorSubject<Integer> playableCountChanged;

    @Nullable
    private FriendGame friendGame;

    @Inject
    public FriendGameStorage(@Named("ApplicationContext") Context context, @Named("prefs-prefix") String prefsPrefix) {
        this.prefs = context.getSharedPreferences(prefsPrefix + PREFS_FRIEND_GAME_NOTIFICATION, Context.MODE_PRIVATE);
        this.playableCountChanged = BehaviorSubject.create();
    }

    @Nullable
    public FriendGame getCurrentGame() {
        return friendGame;
    }

    public void setCurrentGame(@Nullable FriendGame friendGame) {
        this.friendGame = friendGame;
    }

    public void incrementPlayableCount() {
        int playableFriendGameCount = getPlayableCount();
        // Pre-increment: a stored 2 becomes 3, and 3 is both written and emitted.
        prefs.edit().putInt(KEY_PLAYABLE_COUNT, ++playableFriendGameCount).apply();
        playableCountChanged.onNext(playableFriendGameCount);
    }

    public void setPlayableCount(int playableFriendGameCount) {
        // An equal value is skipped, so observers hear only real changes.
        if (playableFriendGameCount != getPlayableCount()) {
            prefs.edit().putInt(KEY_PLAYABLE_COUNT, playableFriendGameCount).apply();
            playableCountChanged.onNext(playableFriendGameCount);
        }
    }

    public int getPlayableCount() {
        return prefs.getInt(KEY_PLAYABLE_COUNT, 0);
    }

    public int getLastSeenCount() {
        return prefs.getInt(KEY_LAST_SEEN_COUNT, 0);
    }

    public void setLastSeenCount(int lastSeenFriendGameCount) {
        // Emits nothing; only the playable count can be observed.
        prefs.edit().putInt(KEY_LAST_SEEN_COUNT, lastSeenFriendGameCount).apply();
    }

    public Observable<Integer> playableCountChanged() {
        // Delivery moves to the main thread, so subscribers are called there whichever thread
        // changed the count.
        return playableCountChanged.observeOn(AndroidSchedulers.mainThread());
    }

}
