// Stand-in for Firebase Cloud Messaging's (com.google.firebase.messaging, not served) received message.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final Map<String, String> data = new HashMap<>();

	/**
	 * The message's data are the bundle's string values.
	 */
	public RemoteMessage(Bundle bundle) {
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String) {
				data.put(key, (String) value);
			}
		}
	}

	public Map<String, String> getData() {
		return data;
	}
}
