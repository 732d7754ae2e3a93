package com.cy.common;

import android.os.Handler;

/**
 * The game's entry for SDK messages: the game sets {@link #handler}. It receives what 1, the login
 * result (a CyLoginMessageinfo), and what 2, the payment page closed (the bill number or "close").
 */
public class CYApi {
	/**
	 * Null until the game assigns it. The example assigns it before starting the SDK.
	 */
	public static Handler handler;
}
