// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) cache of apps of the day; it stays empty.
package com.seltarex.cps.internal;

import android.support.annotation.Nullable;

import com.seltarex.cps.CpsUserInfo;
import com.seltarex.cps.internal.request.CpsAppOfTheDayResult;

public final class CpsRepository {

	private CpsRepository() {
	}

	@Nullable
	public static CpsAppOfTheDayResult getAppOfTheDay(CpsUserInfo userInfo) {
		return null;
	}

	public static void removeAppOfTheDay(CpsUserInfo userInfo) {
	}
}
