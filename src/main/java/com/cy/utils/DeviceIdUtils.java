/*
 * Reads an IMEI in a way that depends on the API level. Below 23 it uses the single
 * TelephonyManager device id, from 23 to 25 a two-slot map built from the ril.gsm.imei system
 * property or per-slot device ids, and from 26 the per-slot getImei values, falling back to the
 * MEID. getImei chooses the route and narrows the map to one value with pickImei, and it swallows
 * every exception, so a failure returns "" or whatever value was set before the throw.
 */
package com.cy.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DeviceIdUtils {
	public static String getTelephonyDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null when the telephony service is unavailable.
		if (telephonyManager != null)
			return telephonyManager.getDeviceId();
		else
			return null;

	}


	private static String pickImei(Map imeiMap) {
		if (imeiMap == null)
			return "";
		// imei1 is preferred; imei2 replaces it only when trimmed imei1 is not 15 characters and
		// imei2 is, e.g. imei1 "" with a 15-digit imei2 returns imei2.
		String imei = (String) imeiMap.get("imei1");
		if (TextUtils.isEmpty(imei))
			imei = "";
		String second_imei = (String) imeiMap.get("imei2");
		if (second_imei != null)
			if (imei.trim().length() == 15 && second_imei.trim().length() == 15) {
				// When both are 15 characters, a non-numeric value throws NumberFormatException,
				// which getImei catches, so getImei then returns "".
				Long.parseLong(imei.trim());
				Long.parseLong(second_imei.trim());
			} else if (imei.trim().length() != 15
					&& second_imei.trim().length() == 15) {
				imei = second_imei;
			}
		return imei;
	}

	/**
	 * 用于双卡imei获取
	 */
	@TargetApi(Build.VERSION_CODES.M)
	@SuppressLint("NewApi")
	public static Map getDualImeiMap(Context context) {
		Map imeiMap = new HashMap();
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String rilImei = null;
		try {
			Method getProperty = Class.forName("android.os.SystemProperties")
					.getMethod("get", String.class, String.class);
			// SystemProperties is a hidden class reached by reflection; this property may hold
			// both slots separated by a comma.
			rilImei = (String) getProperty.invoke(null, "ril.gsm.imei", "");
			String meid = (String) getProperty.invoke(null, "ril.cdma.meid", "");

			imeiMap.put("meid", meid);

			if (!TextUtils.isEmpty(rilImei)) {
				// "A,B" gives imei1 A and imei2 B, while "A" gives imei1 A and imei2 from slot 1
				// of the TelephonyManager.
				String[] values = rilImei.split(",");
				if (values != null && values.length > 0) {
					imeiMap.put("imei1", values[0]);
					if (values.length > 1)
						imeiMap.put("imei2", values[1]);
					else
						imeiMap.put("imei2", tm.getDeviceId(1));
				} else {
					imeiMap.put("imei1", tm.getDeviceId(0));
					imeiMap.put("imei2", tm.getDeviceId(1));
				}
			} else {
				imeiMap.put("imei1", tm.getDeviceId(0));
				imeiMap.put("imei2", tm.getDeviceId(1));
			}
		} catch (ClassNotFoundException cnfe) {
			// Reflection failures return the map with only what was already put; other exceptions,
			// such as a SecurityException from getDeviceId, go up to the caller.
			cnfe.printStackTrace();
		} catch (NoSuchMethodException nsme) {
			nsme.printStackTrace();
		} catch (IllegalAccessException iae) {
			iae.printStackTrace();
		} catch (InvocationTargetException ite) {
			ite.printStackTrace();
		}

		return imeiMap;
	}
	
	@SuppressLint("NewApi")
	public static Map getModernImeiMap(Context context) {
		Map map = new HashMap();
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = manager.getImei(0);
		String imei2 = manager.getImei(1);
		// The MEID is stored as imei1 only when both slots are empty, and imei2 is then absent.
		if(TextUtils.isEmpty(imei)&&TextUtils.isEmpty(imei2)){
			map.put("imei1", manager.getMeid());
		}else{
			map.put("imei1", imei);
			map.put("imei2", imei2);
		}
		return map;
	}

	public static String getImei(Context context) {
		String imei = "";
		try {
			// 23 and above use a map from getDualImeiMap or getModernImeiMap; below 23 the single
			// device id is returned and may be null.
			if (android.os.Build.VERSION.SDK_INT >= 23) {
				Map imeiMap = null;
				if (android.os.Build.VERSION.SDK_INT >= 26) {
					imeiMap = getModernImeiMap(context);
				} else {
					imeiMap = getDualImeiMap(context);
				}
				if (imeiMap != null) {
					imei = pickImei(imeiMap);
				}
			} else {
				imei = getTelephonyDeviceId(context);
			}
		} catch (Exception e) {
		}

		return imei;

	}
 }
