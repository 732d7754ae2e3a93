package com.cy.sdk;

import android.view.View;

/**
 * The notice dialog's button: closes the notice and opens the payment page (1003).
 */
class NoticeButtonListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		CyPayManager.noticeDialog.dismiss();
		// Posted after the dismiss. The payment page is started from the handler's 1003.
		CyPayManager.handler.sendEmptyMessage(1003);
	}
}
