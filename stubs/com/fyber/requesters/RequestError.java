// Stand-in for the Fyber SDK's (com.fyber, not served) request errors.
package com.fyber.requesters;

public enum RequestError {
	CONNECTION_ERROR
}
