package com.cy.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings: the game's ids, the state of the session and what the "update" answer
 * carries (float menu switches, URLs, badges, service QQ and phone, platform pay URL).
 */
public class AppConfig {
	public static int appId;
	public static String appKey = "";
	/**
	 * Set to true by CyInitData.start().
	 */
	public static boolean configLoaded;
	public static boolean initialized;
	public static boolean isLoggedIn;
	public static boolean isPaying;
	public static String userId = "";
	public static String accountName = "";
	/** 1 keeps one saved account. */
	public static int accountMode;
	public static String cacheFilePrefix = "";
	public static String platformPayUrl = "";
	/** "qq" and "phone" of the customer service. */
	public static Map<String, String> serviceInfo = new HashMap<String, String>();

	/**
	 * Filled by CyInitData.showUpdateInfo from the "update" answer and empty until then. A key
	 * missing from the answer gives "", never null.
	 */
	public static String accountSwitch = "";
	public static String accountUrl = "";
	public static String kefuSwitch = "";
	public static String kefuUrl = "";
	public static String libaoSwitch = "";
	public static String libaoUrl = "";
	public static String tuijianSwitch = "";
	public static String tuijianUrl = "";
	public static String kefuBadge = "";
	public static String libaoBadge = "";

	/**
	 * 按名称查找资源id
	 */
	public static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Same lookup as getResourceId; both names are called.
	 */
	public static int getResId(Context context, String name, String type) {
		return getResourceId(context, name, type);
	}
}
