/*
 * Dispatches PaymentManager replies to CyPaymentActivity by message code, on the thread that
 * created the handler. Each code fixes the type of msg.obj, and the casts below depend on it.
 */
package com.cy.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cy.config.AppConfig;
import com.cy.model.PaymentListResult;
import com.cy.model.PaymentResult;

class PaymentHandler extends Handler {
	final CyPaymentActivity paymentActivity;

	PaymentHandler(CyPaymentActivity activity) {
		this.paymentActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 18:
			// what 18 carries a PaymentResult whose result text selects the dialog.
			paymentActivity.showResultDialog(((PaymentResult) msg.obj).getResult());
			break;
		case 21:
			paymentActivity.handlePayInfo((PaymentResult) msg.obj);
			break;
		case 8:
			paymentActivity.openPayWeb(10,
					((PaymentResult) msg.obj).getPayUrl());
			break;
		case 9:
			// When a platform pay URL is set, code 9 reports the payment closed, opens that URL
			// outside the app and ends the screen instead of showing a result.
			if (!TextUtils.isEmpty(AppConfig.platformPayUrl)) {
				 paymentActivity.notifyClose("close");
		    	 paymentActivity.openUrl(AppConfig.platformPayUrl);
		    	 paymentActivity.finish();
		    	 return;
			}
			paymentActivity.showResultDialog((String)msg.obj);
			break;

		case 6:
			paymentActivity.showPayList((PaymentListResult) msg.obj);
			break;

		case 7:
			// what 7 carries a text message. After the toast the payment is reported closed and
			// the screen ends.
			paymentActivity.showMsg((String) msg.obj);
            paymentActivity.notifyClose("close");
            paymentActivity.finish();
			break;
		default:
			break;
		}
	}
}
