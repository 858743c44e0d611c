// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) configuration.
package com.seltarex.cps;

import android.content.Context;

public class CpsConfiguration {

	private String appId;
	private String appSecret;
	private Context context;
	private String language;
	private boolean mock;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMock(boolean mock) {
		this.mock = mock;
	}
}
