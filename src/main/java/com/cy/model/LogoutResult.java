/*
 * The logout answer; it adds nothing to BaseResult's code and message.
 */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutResult extends BaseResult {
	public LogoutResult(JSONObject json) throws JSONException {
		super(json);
	}
}
