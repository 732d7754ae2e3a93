/*
 * Every getter uses optString, so a field the answer lacks reads as "" rather than null and cannot
 * be told apart from an empty value.
 */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "pay" and "submit" answers.
 */
public class PaymentResult extends BaseResult {
	public PaymentResult(JSONObject json) throws JSONException {
		super(json);
	}

	public String getPayUrl() {
		return json.optString("pay_url");
	}

	public String getResult() {
		return json.optString("result");
	}

	public String getUrl() {
		return json.optString("url");
	}

	public String getMoney() {
		return json.optString("money");
	}

	public String getOrderId() {
		return json.optString("order_id");
	}

	public String getSpId() {
		return json.optString("sp_id");
	}

	public String getMd5() {
		return json.optString("md5");
	}

	public String getPayMode() {
		return json.optString("pay_mode");
	}
}
