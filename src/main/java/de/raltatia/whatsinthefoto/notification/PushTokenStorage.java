/*
 * Keeps two strings in a private shared-preferences file: the latest push token and the token last
 * confirmed as registered with the server. A token counts as registered only while these two are
 * equal. Saving a new token therefore makes isPushTokenRegistered return false for it until
 * registerPushToken is called with the same value.
 */
package de.raltatia.whatsinthefoto.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class PushTokenStorage {

    private static final String PREFS = "pushToken";
    private static final String KEY_TOKEN = "pushToken";
    private static final String KEY_REGISTERED_TOKEN = "registeredPushToken";

    private final SharedPreferences prefs;

    @Inject
    public PushTokenStorage(@Named("ApplicationContext") final Context context,
                            @Named("prefs-prefix") final String prefsPrefix) {
        // The file name is the injected prefix followed by pushToken, so different prefixes keep
        // separate token files.
        prefs = context.getSharedPreferences(prefsPrefix + PREFS, Context.MODE_PRIVATE);
    }

    @Nullable
    public synchronized String loadPushToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public synchronized void savePushToken(@NonNull String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public synchronized boolean isPushTokenRegistered(@NonNull String pushToken) {
        final String registeredToken = prefs.getString(KEY_REGISTERED_TOKEN, "");
        return registeredToken.equals(pushToken);
    }

    public synchronized void registerPushToken(@NonNull String pushToken) {
        prefs.edit().putString(KEY_REGISTERED_TOKEN, pushToken).apply();
    }

}
