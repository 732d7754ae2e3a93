package com.cy.sdk;

import android.content.Context;
import android.os.Handler;

import com.cy.config.AppConfig;
import com.cy.utils.AccountStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Logout: sends the uid and the stored session; the answer reaches the caller's handler, 11 on
 * success, 20 on failure.
 */
public class SessionManager {
	static AccountStore preferences;

	public static void logout(Context context, Handler handler) {
		// The static store is rebuilt from the given context on every call, so it always belongs
		// to the latest caller.
		preferences = new AccountStore(context);
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("uid", AppConfig.userId);
		// The sessid saved under "game" goes back with the uid.
		fields.put("sessid", preferences.readPref("game", "sessid"));
		CyHttpClient.getInstance().request("logout", AppConfig.appId, AppConfig.appKey, fields,
				new SessionCallback(handler));
	}
}
