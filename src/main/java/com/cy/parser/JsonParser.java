/*
 * Each method turns a response body into its result type in two steps: new JSONObject parses the
 * text and throws JSONException if it is not a JSON object, then the BaseResult constructor throws
 * as well if there is no numeric code. Callers therefore get either a result carrying a code or an
 * exception, never null.
 */
package com.cy.parser;

import org.json.JSONException;
import org.json.JSONObject;

import com.cy.model.LogoutResult;
import com.cy.model.PayNoticeResult;
import com.cy.model.PaymentListResult;
import com.cy.model.PaymentResult;
import com.cy.model.UpdateResult;
import com.cy.model.VersionResult;

/**
 * Reads the server's JSON answers.
 */
public class JsonParser {
	public static PayNoticeResult parsePayNotice(String body) throws JSONException {
		return new PayNoticeResult(new JSONObject(body));
	}

	/**
	 * Parsing the list also throws when any entry lacks a name or code.
	 */
	public static PaymentListResult parsePaymentList(String body) throws JSONException {
		return new PaymentListResult(new JSONObject(body));
	}

	public static PaymentResult parsePaymentResult(String body) throws JSONException {
		return new PaymentResult(new JSONObject(body));
	}

	public static UpdateResult parseUpdateResult(String body) throws JSONException {
		return new UpdateResult(new JSONObject(body));
	}

	public static VersionResult parseVersionResult(String body) throws JSONException {
		return new VersionResult(new JSONObject(body));
	}

	public static LogoutResult parseLogoutResult(String body) throws JSONException {
		return new LogoutResult(new JSONObject(body));
	}
}
