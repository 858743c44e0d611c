// Stand-in for the Fyber SDK's (com.fyber, not served) virtual currency error answer.
package com.fyber.currency;

public class VirtualCurrencyErrorResponse {
}
