package com.cy.net;

/**
 * Answer of a CyHttpClient request: the body as a String on HTTP 200, else the failure code
 * (-1 where no answer came) and its message.
 */
public abstract class RequestCallback {
	/**
	 * The response is the body String. Both methods run on the request's background thread, not on
	 * the main thread.
	 */
	public abstract void onResponse(Object response);

	public abstract void onFailure(int code, String message);
}
