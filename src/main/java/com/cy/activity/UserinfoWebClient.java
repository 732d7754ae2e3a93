package com.cy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserinfoWebClient extends WebViewClient {

	final CyUserinfoActivity userinfoActivity;

	UserinfoWebClient(CyUserinfoActivity activity) {

		this.userinfoActivity = activity;

	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		handler.cancel();
	}

	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		userinfoActivity.mClose.setVisibility(View.VISIBLE);
		// Only this prefix leaves the WebView. Parse or start failures are only logged, and the
		// link is still consumed by returning true.
		if (url.startsWith("weixin://wap/pay")) {
			try {
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.setComponent(null);
				intent.setSelector(null);
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;

		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
}
