/*
 * The notice answer; getNotice gives its notice text, or "" when the key is absent.
 */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayNoticeResult extends BaseResult {
	public PayNoticeResult(JSONObject json) throws JSONException {
		super(json);
	}

	public String getNotice() {
		return json.optString("notice");
	}
}
