package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A server answer: {@code code} 0 is success, anything else a failure with {@code msg}.
 */
public class BaseResult {
	protected final JSONObject json;

	public BaseResult(JSONObject json) throws JSONException {
		this.json = json;
		// a body without a numeric code is no answer of the server
		json.getInt("code");
	}

	public boolean isSuccess() {
		// The constructor already required a numeric code, so 0 here is the server's own 0.
		return json.optInt("code") == 0;
	}

	public String getMessage() {
		// null when the answer has no msg.
		return json.optString("msg", null);
	}
}
