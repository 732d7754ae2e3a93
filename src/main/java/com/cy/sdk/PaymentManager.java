/*
 * One shared instance carries the current order. setPayInfo stores the ids, the pay type, the
 * Handler and fifteen named form fields, and each of the three request methods posts a copy of
 * those fields to its own path with its own callback.
 */
package com.cy.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the order of the payment page and sends its requests: the channel list, a channel's
 * payment and the order's submission. Their answers reach {@link #handler}.
 */
public class PaymentManager {
	private static PaymentManager instance;
	Handler handler;
	String payType;
	private int appId;
	private String appKey;
	private Map<String, String> payFields;

	public static synchronized PaymentManager getInstance() {
		if (instance == null) {
			instance = new PaymentManager();
		}
		return instance;
	}

	/**
	 * Must run before any request method: until it has, payFields is null and copying it throws
	 * NullPointerException. A later call replaces the whole order and the Handler for every
	 * request sent after it.
	 */
	public void setPayInfo(Context context, int appId, String appKey, String agent, String billNo,
			String uid, String amount, String payType, String payCode, String serverId,
			String extraInfo, String subject, String isTest, String roleName, String roleLevel,
			String roleExtra, String roleId, String reserved, Handler handler) {
		this.appId = appId;
		this.appKey = appKey;
		this.payType = payType;
		this.handler = handler;
		payFields = new HashMap<String, String>();
		payFields.put("agent", agent);
		payFields.put("billno", billNo);
		payFields.put("uid", uid);
		payFields.put("amount", amount);
		payFields.put("paytype", payType);
		payFields.put("paycode", payCode);
		payFields.put("serverid", serverId);
		payFields.put("extrainfo", extraInfo);
		payFields.put("subject", subject);
		payFields.put("istest", isTest);
		payFields.put("rolename", roleName);
		payFields.put("rolelevel", roleLevel);
		payFields.put("roleextra", roleExtra);
		payFields.put("roleid", roleId);
		payFields.put("reserved", reserved);
	}

	public void loadPayList() {
		// The copy keeps payFields free of the appid, appkey and imei that CyHttpClient adds to
		// whatever map it is given.
		CyHttpClient.getInstance().request("paylist", appId, appKey,
				new HashMap<String, String>(payFields), new QueryCallback(this));
	}

	public void requestPay() {
		CyHttpClient.getInstance().request("pay", appId, appKey,
				new HashMap<String, String>(payFields), new PayStatusCallback(this));
	}

	public void submitPay() {
		CyHttpClient.getInstance().request("submit", appId, appKey,
				new HashMap<String, String>(payFields), new PayResultCallback(this));
	}
}
