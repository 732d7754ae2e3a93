package com.cy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.cy.config.AppConfig;

/**
 * The web cashier: loads the "url" extra. Leaving it returns to the payment page with a "result"
 * extra: the "result" parameter of the page it stands on, else "payfail".
 */
public class CyPaywebActivity extends CyBaseActivity {
	boolean isalipay;
	WebView webView;
	private Handler paywebHandler = new PaywebHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResId(this, "cypayweb", "layout"));
		webView = (WebView) findViewById(AppConfig.getResId(this, "paywebview", "id"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new PaywebClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * Reads the query of the page now shown. For example, ".../done?result=ok" gives "ok", while
	 * no page or no parameter gives "payfail". It always sets RESULT_OK.
	 */
	void returnResult() {
		String url = webView.getUrl();
		String result = url == null ? null : Uri.parse(url).getQueryParameter("result");
		Intent data = new Intent();
		data.putExtra("result", result == null ? "payfail" : result);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always leaves the cashier with a result rather than going back in the WebView's
		// history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
