/*
 * On a hint alarm, reveals a longer prefix of the current puzzle's solution and tells the player
 * through a notification. onReceive injects its storage and checks the player's level, the
 * puzzle's hint count and how many letters are still hidden. It then increments the hint count and
 * marks the revealed positions as shown through the joker adapter. Finally, if hint notifications
 * are enabled in settings, it posts a message picked at random from a string-resource pool. Each
 * hint reveals one more leading letter than the previous one, up to MAX_HINTS letters.
 */
package de.raltatia.whatsinthefoto.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.DefaultPuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.Splash;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class HintAlarmReceiver extends BroadcastReceiver {

    /**
     * A hint is only given while countHints is below this value, so a hint reveals at most four
     * leading letters (countHints 3 plus one).
     */
    private static final int MAX_HINTS = 4;

    /**
     * Candidate templates for a one-letter hint. Each template is formatted with the hint text,
     * and resources that are blank after trimming are skipped.
     */
    private static final int[] FIRST_LETTER_NOTIFICATION_IDS = {
        R.string.notificationMessagePrefix,
        R.string.hintNotification1,
        R.string.hintNotification2,
        R.string.hintNotificationFirstLetter1,
        R.string.hintNotificationFirstLetter2,
    };

    /**
     * Candidate templates for hints of two or more letters.
     */
    private static final int[] MORE_LETTERS_NOTIFICATION_IDS = {
        R.string.notificationMessagePrefix,
        R.string.hintNotification1,
        R.string.hintNotification2,
        R.string.hintNotificationMoreLetters1,
    };

    /**
     * Loads every id, drops strings that are blank after trimming, shuffles the rest and returns
     * the first one, which picks one non-blank template at random. If every string is blank it
     * returns an empty string, and the notification text ends up empty.
     */
    private static String getNotification(Context context, int[] idPool) {
        final ArrayList<String> possibleNotifications = new ArrayList<>();
        for (int id : idPool) {
            final String notification = context.getString(id).trim();
            if (notification.length() > 0) {
                possibleNotifications.add(notification);
            }
        }
        Collections.shuffle(possibleNotifications);
        return possibleNotifications.size() > 0 ? possibleNotifications.get(0) : "";
    }

    private String getFirstLetterNotification(Context context) {
        return getNotification(context, FIRST_LETTER_NOTIFICATION_IDS);
    }

    private String getMoreLettersNotification(Context context) {
        return getNotification(context, MORE_LETTERS_NOTIFICATION_IDS);
    }

    @Inject DatabaseAdapter database;
    @Inject SettingsStorage settings;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.v("Notification", "HintAlarmReceiver onReceive");

        // Injection must come before isPlayerEligibleForHintNotifications, which reads database.
        Components.getApplicationComponent().inject(this);

        if (isPlayerEligibleForHintNotifications()) {
            final Puzzle currentPuzzle = database.getCurrentPuzzle();
            if (currentPuzzle != null && currentPuzzle.getCountHints() < MAX_HINTS) {
                final JokerAdapter jokerAdapter = database.getJokerAdapter(new DefaultPuzzleManager(currentPuzzle));
                // Example: with a 6-letter solution, 4 shown indices pass the check (4 < 5), but 5
                // shown indices fail it.
                if (jokerAdapter.getShowIndices().size() < currentPuzzle.getSolution().length() - 1) { // only hint while at least two letters are still hidden
                    // The hint is the first countHints + 1 letters of the solution. For example,
                    // countHints 2 and the solution APPLE give APP.
                    final StringBuilder hint = new StringBuilder(currentPuzzle.getCountHints() + 1);
                    for (int i = 0; i < currentPuzzle.getCountHints() + 1; i++) {
                        hint.append(currentPuzzle.getSolution().charAt(i));
                    }
                    // The count is incremented before the positions are shown, so the next alarm
                    // reveals one more letter.
                    database.incrementCountHints(currentPuzzle);
                    final List<Integer> jokerIndices = jokerAdapter.getShowIndices();
                    final List<Integer> toShow = new ArrayList<>();
                    // Only hint positions that are not already shown get added, so letters
                    // revealed by jokers are not added twice. For example, hint length 3 with
                    // index 1 already shown adds 0 and 2.
                    for (int i = 0; i < hint.length(); i++) {
                        if (!jokerIndices.contains(i)) {
                            toShow.add(i);
                        }
                    }
                    jokerAdapter.addShowIndices(toShow.toArray(new Integer[toShow.size()]));

                    // The letters are recorded as shown even when showNotification returns early
                    // because notifications are disabled.
                    showNotification(context, hint.toString());
                }
            }
        }
    }

    private void showNotification(Context context, String hint) {
        if (!isHintNotificationEnabled()) {
            return;
        }

        final String notificationText = getNotificationMessage(context, hint);
        final Intent appIntent = new Intent(context, Splash.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        final Notification notification = Notifications.createDefaultNotificationBuilder(context, notificationText)
                .setContentIntent(PendingIntent.getActivity(context, Notifications.NOTIFICATION_ID_HINT, appIntent, PendingIntent.FLAG_ONE_SHOT))
                .build();

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing NOTIFICATION_ID_HINT replaces any earlier hint notification that is still
        // showing.
        notificationManager.notify(Notifications.NOTIFICATION_ID_HINT, notification);
    }

    private boolean isPlayerEligibleForHintNotifications() {
        // Level 1 is excluded, and every other level counts as eligible.
        final boolean isNormalPlay = database.getLevel() != 1;
        return isNormalPlay;
    }

    private boolean isHintNotificationEnabled() {
        return settings.isHintNotificationEnabled();
    }

    private String getNotificationMessage(Context context, String hint) {
        final String notificationMessage;
        // A one-letter hint draws from the first-letter pool and a longer hint from the
        // more-letters pool. The chosen template is then formatted with the hint, so a template
        // without a placeholder simply drops the hint text.
        if (hint.length() == 1) {
            notificationMessage = getFirstLetterNotification(context);
        } else {
            notificationMessage = getMoreLettersNotification(context);
        }
        return String.format(notificationMessage, hint);
    }

}
