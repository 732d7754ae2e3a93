package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.config.AppConfig;

/**
 * Shows the pay result ("paysuccess" and "payfail" as words, any other text as it is) and a close
 * button, which closes the dialog and tells the listener.
 */
public class CyResultDialog extends Dialog {

	public interface OnCloseClickListener {
		void onClickCloseButton();
	}

	public CyResultDialog(Context context, int theme, String payResult,
			final OnCloseClickListener listener) {
		super(context, theme);
		setContentView(AppConfig.getResId(context, "cy_result_dialog", "layout"));
		// Only the two exact keys are replaced; any other text, null included, is shown unchanged.
		String text = payResult;
		if ("paysuccess".equals(payResult)) {
			text = "支付成功";
		} else if ("payfail".equals(payResult)) {
			text = "支付失败";
		}
		((TextView) findViewById(AppConfig.getResId(context, "result_text", "id"))).setText(text);
		findViewById(AppConfig.getResId(context, "result_close", "id")).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismiss runs first, so the dialog is already gone when the listener
						// acts, even if it finishes the activity.
						dismiss();
						listener.onClickCloseButton();
					}
				});
	}
}
