/*
 * Maps a throwable to one of four localized duel error strings and resolves it through the
 * context.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import de.raltatia.whatsinthefoto.R;

/**
 * Turns an error into the message shown to the player.
 */
public class ErrorTranslator {

    private final Context context;

    public ErrorTranslator(Context context) {
        this.context = context;
    }

    public String translate(Throwable throwable) {
        final int messageId;

        if (throwable instanceof ApiException) {
            final ApiException apiException = (ApiException) throwable;
            // The flags are checked in this order, so an answer that is both outdated and in
            // maintenance shows the outdated message; a network error from createFromIOException
            // never carries either flag.
            if (apiException.isClientVersionOutdated()) {
                messageId = R.string.duelErrorOutdated;
            } else if (apiException.isInMaintenance()) {
                messageId = R.string.duelErrorMaintenance;
            } else if (apiException.isNetworkError()) {
                messageId = R.string.duelErrorNoNetwork;
            } else {
                messageId = R.string.duelErrorUnknown;
            }
        } else {
            // Any throwable that is not an ApiException, including null, gets the unknown-error
            // message.
            messageId = R.string.duelErrorUnknown;
        }

        return context.getString(messageId);
    }
}
