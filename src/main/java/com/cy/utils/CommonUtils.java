/*
 * A static list that addActivity appends to, and checkNotNull, which returns its argument or
 * throws a NullPointerException without a message.
 */
package com.cy.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {
	/** The SDK's open screens. */
	public static final List<Activity> activities = new ArrayList<Activity>();

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}
}
