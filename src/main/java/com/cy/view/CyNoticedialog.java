/*
 * Builds the payment notice dialog from a layout looked up by name at run time, puts the notice
 * text in it, and passes clicks on its button straight to the caller's listener.
 */
package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cy.config.AppConfig;

/**
 * The payment notice: its text and a button that calls the listener.
 */
public class CyNoticedialog extends Dialog {

	public CyNoticedialog(Context context, int theme, String notice, View.OnClickListener listener) {
		super(context, theme);
		// The layout must be set first, or the findViewById lookups below return null.
		setContentView(AppConfig.getResId(context, "cy_notice_dialog", "layout"));
		((TextView) findViewById(AppConfig.getResId(context, "notice_text", "id"))).setText(notice);
		findViewById(AppConfig.getResId(context, "notice_button", "id")).setOnClickListener(listener);
	}
}
