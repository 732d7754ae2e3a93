/*
 * The channel list is built once in the constructor, in the order of the answer's list array.
 */
package com.cy.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The "paylist" answer: the platform balance and the pay channels.
 */
public class PaymentListResult extends BaseResult {
	private final List<PaymentItem> payList = new ArrayList<PaymentItem>();

	public PaymentListResult(JSONObject json) throws JSONException {
		super(json);
		JSONArray list = json.optJSONArray("list");
		// An answer with no list array yields an empty channel list, not an error.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject item = list.getJSONObject(i);
			// An entry without a name or code fails the whole parse with JSONException.
			payList.add(new PaymentItem(item.getString("name"), item.getString("code")));
		}
	}

	public List<PaymentItem> getPayList() {
		return payList;
	}

	public String getPlatformBalance() {
		return json.optString("balance");
	}
}
