// Stand-in for the Fyber SDK's (com.fyber, not served) ad formats.
package com.fyber.ads;

public enum AdFormat {
	OFFER_WALL
}
