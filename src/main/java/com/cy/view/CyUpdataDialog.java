package com.cy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cy.config.AppConfig;

/**
 * The update dialog: the new version, its description, the update button and, unless the update
 * is forced, the "next time" button. Both clicks go to the listener.
 */
public class CyUpdataDialog extends Dialog implements View.OnClickListener {
	private final UpdataListener listener;

	public CyUpdataDialog(Context context, int theme, String version, String description,
			boolean hasNext, UpdataListener listener) {
		super(context, theme);
		this.listener = listener;
		setContentView(AppConfig.getResId(context, "cy_updata_dialog", "layout"));
		((TextView) findViewById(AppConfig.getResId(context, "updata_version", "id"))).setText("最新版本：" + version);
		((TextView) findViewById(AppConfig.getResId(context, "updata_description", "id"))).setText(description);
		findViewById(AppConfig.getResId(context, "button_updata", "id")).setOnClickListener(this);
		Button next = (Button) findViewById(AppConfig.getResId(context, "next_button_updata", "id"));
		next.setOnClickListener(this);
		// With hasNext false the next button is hidden and back cannot cancel the dialog, so
		// updating is the only way out.
		next.setVisibility(hasNext ? View.VISIBLE : View.GONE);
		setCancelable(hasNext);
	}

	@Override
	public void onClick(View view) {
		// Both buttons reach one listener, which has to tell them apart by the view.
		listener.onClick(view);
	}

	/**
	 * Receives the clicks of the update dialog's buttons.
	 */
	public interface UpdataListener {
		void onClick(View view);
	}
}
