package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "update" answer: the settings named by their keys (account_switch, kefu_url, qq, ...).
 */
public class UpdateResult extends BaseResult {
	public UpdateResult(JSONObject json) throws JSONException {
		super(json);
	}

	/**
	 * "" for a missing key, so an absent setting overwrites AppConfig with "".
	 */
	public String getSetting(String key) {
		return json.optString(key);
	}
}
