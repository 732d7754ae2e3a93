package com.cy.utils;

import android.app.Activity;

/**
 * The user centre page's "AndroidWebView" object.
 */
public class CyJsInterface {
	/**
	 * Fixed at construction; it is never replaced.
	 */
	private final Activity activity;

	public CyJsInterface(Activity activity) {
		this.activity = activity;
	}
}
