// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) user info.
package com.seltarex.cps;

public class CpsUserInfo {

	private final String userId;
	private final boolean premium;

	public CpsUserInfo(String userId, boolean premium) {
		this.userId = userId;
		this.premium = premium;
	}
}
