// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) controller; there is no CPS service behind it.
package com.seltarex.cps;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

public class CpsController {

	private static CpsController instance;

	private final CpsConfiguration configuration;
	private CpsUserInfo userInfo;

	private CpsController(CpsConfiguration configuration) {
		this.configuration = configuration;
	}

	public static void init(CpsConfiguration configuration) {
		instance = new CpsController(configuration);
	}

	public static CpsController getInstance() {
		return instance;
	}

	public static boolean isInitialized() {
		return instance != null;
	}

	public void setUserInfo(CpsUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public CpsUserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * No advertising id is read in this stand-in.
	 */
	@Nullable
	public String getAdvertiserId() {
		return null;
	}

	/**
	 * Opens the promoted app's link; without a link there is nothing to open.
	 */
	public void startCpsIntent(Activity activity, @Nullable String androidLink, int appId) {
		if (androidLink != null) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(androidLink)));
		}
	}
}
