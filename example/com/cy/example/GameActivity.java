/*
 * Builds a one-column screen of three buttons over a text log, registers the game's SDK message
 * handler and starts the SDK in onCreate; the buttons then open the float menu, launch a 6-unit
 * payment and log out. Every result, from CYApi.handler, the start listener or the logout handler,
 * is appended to the log through show. Both handlers are bound to the main looper, so the log is
 * only touched on the UI thread.
 */
package com.cy.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.common.CYApi;
import com.cy.common.CyApiListenerInfo;
import com.cy.model.CyPaymentInfo;
import com.cy.sdk.CyInitData;
import com.cy.sdk.CyPayManager;
import com.cy.sdk.SessionManager;
import com.cy.view.CYFloatView;

/**
 * The example: a game's Activity and what it writes to use the SDK, nothing more. It starts the
 * SDK, shows the float menu, pays and logs out; what comes back is written on its screen.
 */
public class GameActivity extends Activity {
	TextView output;
	Button floatButton, payButton, logoutButton;
	CYFloatView floatView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		floatButton = button(layout, "悬浮窗");
		payButton = button(layout, "充值 6 元");
		logoutButton = button(layout, "注销");
		output = new TextView(this);
		layout.addView(output);
		setContentView(layout);

		// Login results (what 1) and the payment page's close (what 2) come here.
		CYApi.handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				show("CYApi.handler what " + msg.what + ": " + msg.obj);
			}
		};
		// The app id and key given here become AppConfig.appId and appKey, which later requests
		// such as logout read; only start failures reach this listener.
		new CyInitData(this, 1001, "example-key", new CyApiListenerInfo() {
			@Override
			public void fail(String msg) {
				show("start failed: " + msg);
			}
		}).start();

		floatButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				floatView = new CYFloatView(GameActivity.this);
				floatView.show();
			}
		});
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CyPaymentInfo info = new CyPaymentInfo();
				info.setAppid(1001);
				info.setAppKey("example-key");
				// The bill number is GAME- plus the current milliseconds, so each click sends a
				// new number.
				info.setBillno("GAME-" + System.currentTimeMillis());
				info.setAmount("6");
				info.setUid("player-1");
				info.setSubject("60 元宝");
				info.setServerid("s1");
				info.setRolename("勇者");
				// No listener is passed here; the payment page's close comes back through
				// CYApi.handler as what 2.
				CyPayManager.getInstance(GameActivity.this, info, null);
			}
		});
		logoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SessionManager.logout(GameActivity.this, new Handler(Looper.getMainLooper()) {
					@Override
					public void handleMessage(Message msg) {
						// 11 is the success answer; any other what is shown together with its
						// message object.
						show("logout answer what " + msg.what + (msg.what == 11 ? " (logged out)" : ": " + msg.obj));
					}
				});
			}
		});
	}

	private Button button(LinearLayout layout, String text) {
		Button button = new Button(this);
		button.setText(text);
		layout.addView(button);
		return button;
	}

	void show(String line) {
		output.append(line + "\n");
	}
}
