/*
 * Turns a tap on a payment tile into a payment request: a "platform" code is sent as type "2", and
 * every other code as type "5".
 */
package com.cy.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.cy.model.PaymentItem;

class PaymentItemClickListener implements OnItemClickListener {
	final CyPaymentActivity paymentActivity;

	PaymentItemClickListener(CyPaymentActivity paymentActivity) {
		this.paymentActivity = paymentActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 支付渠道
		PaymentItem item = paymentActivity.itemList
				.get(position);

		// getPayCode must not be null, since equals is called on it.
		if (item.getPayCode()
				.equals("platform")) {
			paymentActivity.startPay(
					"2",
					item.getPayCode());
		} else {
			// smspay goes through submitPay; every other non-platform channel uses requestPay.
			if (item.getPayCode().equals("smspay")) {
				paymentActivity.startPayWithType("5", item.getPayCode());
			}else{
				paymentActivity.startPay(
						"5",
						item.getPayCode());
			}
			
		}
	}
}
