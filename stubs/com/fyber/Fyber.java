// Stand-in for the Fyber SDK (com.fyber, not served): it starts no service, it only keeps its settings.
package com.fyber;

import android.app.Activity;

import java.util.EnumMap;
import java.util.Map;

public class Fyber {

	private final String appId;
	private final Activity activity;
	private boolean manualPrecaching;
	private String securityToken;

	private Fyber(String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
	}

	public static Fyber with(String appId, Activity activity) {
		return new Fyber(appId, activity);
	}

	public Fyber withManualPrecaching() {
		manualPrecaching = true;
		return this;
	}

	public Fyber withSecurityToken(String securityToken) {
		this.securityToken = securityToken;
		return this;
	}

	/**
	 * Returns fresh settings and starts nothing, unlike Fyber, whose start brings the SDK up with
	 * the app id, activity and token.
	 */
	public Settings start() {
		return new Settings();
	}

	public static class Settings {

		private final Map<UIStringIdentifier, String> customUIStrings = new EnumMap<>(UIStringIdentifier.class);

		public Settings setCustomUIString(UIStringIdentifier identifier, String text) {
			customUIStrings.put(identifier, text);
			return this;
		}

		public enum UIStringIdentifier {
			ERROR_DIALOG_TITLE,
			ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION,
			ERROR_LOADING_OFFERWALL,
			GENERIC_ERROR,
			DISMISS_ERROR_DIALOG,
			LOADING_INTERSTITIAL,
			LOADING_OFFERWALL,
			VCS_DEFAULT_CURRENCY,
			VCS_COINS_NOTIFICATION
		}
	}
}
