// Stand-in for the CPS cross-promotion library's (com.seltarex.cps, not served) app-of-the-day result.
package com.seltarex.cps.internal.request;

import com.seltarex.cps.internal.AppDto;

public class CpsAppOfTheDayResult {

	private AppDto app;

	public AppDto getApp() {
		return app;
	}
}
