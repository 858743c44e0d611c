/*
 * Keeps a single token string in a private SharedPreferences file whose name is the given prefix
 * followed by "userToken". It returns null until a token has been set.
 */
package de.raltatia.whatsinthefoto.remote.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/** Shared preferences cache for user tokens */
public final class UserTokenStorage {

    private static final String USER_TOKEN_KEY = "token";
    private static final String USER_STORAGE_PREFS = "userToken";

    private final SharedPreferences preferences;

    public UserTokenStorage(Context context, String prefsPrefix) {
        // Different prefixes give different files, so instances built with other prefixes do not
        // see each other's tokens.
        preferences = context.getSharedPreferences(prefsPrefix + USER_STORAGE_PREFS, Context.MODE_PRIVATE);
    }

    @Nullable
    public String getToken() {
        return preferences.getString(USER_TOKEN_KEY, null);
    }

    public void setToken(@NonNull String token) {
        // apply() writes to disk in the background, but a getToken call right after it already
        // sees the new value in memory.
        preferences.edit().putString(USER_TOKEN_KEY, token).apply();
    }
}
