// Stand-in for Firebase's instance id (com.google.firebase.iid, not served): the token is a random id made once per install.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;

import java.util.UUID;

public class FirebaseInstanceId {

	private static final String PREFS = "firebase_instance_id";
	private static final String KEY_TOKEN = "token";

	private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

	private Context context;

	private FirebaseInstanceId() {
	}

	public static FirebaseInstanceId getInstance() {
		return INSTANCE;
	}

	/**
	 * Called by the instance id service when it is created; until then there is no token.
	 */
	synchronized void attach(Context context) {
		this.context = context.getApplicationContext();
	}

	@Nullable
	public synchronized String getToken() {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_TOKEN, token).apply();
		}
		return token;
	}
}
