package com.cy.utils;

import android.content.Context;

/**
 * Keeps the device's IMEI, which every request to the server carries.
 */
public class DeviceUtils {
	/**
	 * Stays empty until init has run with a context.
	 */
	public static String imei = "";

	public static void init(Context context) {
		imei = DeviceIdUtils.getImei(context);
	}
}
