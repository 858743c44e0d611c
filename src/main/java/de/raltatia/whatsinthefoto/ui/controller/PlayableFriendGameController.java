/*
 * Decides what happens to a friend game delivered by an FCM message. The game is stored, then
 * offered to the current Consumer, whose answer says to keep it, clear it, or show a dialog and
 * then clear it. A single current game lives in FriendGameStorage, so a game kept with STORE is
 * checked again whenever the consumer is replaced or another message arrives. setEnabled pauses
 * the checking without dropping the stored game.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.notification.FCMMessage;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.ActivityScope;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.PlayableFriendGameFragment;

import javax.inject.Inject;

@ActivityScope
public final class PlayableFriendGameController {

    public enum Consumed {
        /** Keeps the current FriendGame stored */
        STORE,
        /** Cleans the current FriendGame */
        CLEAR,
        /** Shows a dialog to start playing the FriendGame, afterwards the FriendGame is cleared */
        SHOW;
    }

    public interface Consumer {
        Consumed consume(FriendGame friendGame);
    }

    /** Keeps the FriendGame stored */
    public static final class StoreConsumer implements Consumer {
        @Override public Consumed consume(FriendGame friendGame) {
            return Consumed.STORE;
        }
    }

    /** Shows a dialog to start a new game */
    public static final class ShowConsumer implements Consumer {
        @Override public Consumed consume(FriendGame friendGame) {
            return Consumed.SHOW;
        }
    }

    /**
     * Used for SHOW: if duel notifications are off, nothing is shown; otherwise a
     * PlayableFriendGameFragment opens unless one is already showing. checkNextPlayableFriendGame
     * ignores its return value.
     */
    private static final class DefaultConsumer implements Consumer {
        private final WhatsInTheFotoActivity activity;
        private final SettingsStorage settings;

        public DefaultConsumer(WhatsInTheFotoActivity activity, SettingsStorage settings) {
            this.activity = activity;
            this.settings = settings;
        }

        @Override public Consumed consume(FriendGame friendGame) {
            if (!settings.isDuelNotificationEnabled()) {
                return Consumed.CLEAR;
            }

            if (!PlayableFriendGameFragment.isShowing(activity)) {
                PlayableFriendGameFragment.show(activity, friendGame);
            }
            return Consumed.CLEAR;
        }
    }

    private final FriendGameStorage friendGameStorage;
    private final Mapper mapper;
    private final DefaultConsumer defaultConsumer;

    /**
     * Starts as a ShowConsumer, so until applyConsumer is called, every stored game is shown and
     * cleared.
     */
    private Consumer consumer = new ShowConsumer();
    private boolean isEnabled = true;

    @Inject
    public PlayableFriendGameController(WhatsInTheFotoActivity activity, FriendGameStorage friendGameStorage, Mapper mapper, SettingsStorage settings) {
        this.friendGameStorage = friendGameStorage;
        this.mapper = mapper;
        this.defaultConsumer = new DefaultConsumer(activity, settings);
    }

    public void consumeFCMMessage(FCMMessage message) {
        // Messages without a friend game are ignored and leave the stored game unchanged.
        if (message.getFriendGame() != null) {
            final FriendGame friendGame = mapper.mapFriendGame(message.getFriendGame());
            // Storing first replaces any earlier game; the check then runs at once.
            friendGameStorage.setCurrentGame(friendGame);
            checkNextPlayableFriendGame();
        }
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void applyConsumer(Consumer consumer) {
        // Replacing the consumer re-runs the check, so a game held back by a StoreConsumer is
        // handled as soon as a ShowConsumer is applied.
        this.consumer = consumer;
        checkNextPlayableFriendGame();
    }

    public void checkNextPlayableFriendGame() {
        final FriendGame friendGame = friendGameStorage.getCurrentGame();

        // When disabled or when nothing is stored, storage is left untouched; a STORE answer
        // matches no case and also keeps the game.
        if (isEnabled && friendGame != null) {
            switch (consumer.consume(friendGame)) {
                case SHOW: {
                    defaultConsumer.consume(friendGame);
                }
                // SHOW falls through: the game is cleared after being shown
                case CLEAR: {
                    // Setting null clears the stored game.
                    friendGameStorage.setCurrentGame(null);
                }
            }
        }
    }

    public void startGame(WhatsInTheFotoActivity activity, FriendGame friendGame) {
        Main.startWithFriendGame(activity, friendGame);
    }

}
