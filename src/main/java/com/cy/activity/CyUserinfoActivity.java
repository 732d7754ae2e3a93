/*
 * Shows the page whose address arrives in the "url" extra, inside a WebView with JavaScript, DOM
 * storage and a CyJsInterface bridge named AndroidWebView. UserinfoWebClient shows the close icon
 * on each navigation it intercepts. Both the back icon and the hardware back key step back through
 * the WebView history before leaving the screen.
 */
package com.cy.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cy.config.AppConfig;
import com.cy.utils.CyJsInterface;

public class CyUserinfoActivity extends CyBaseActivity implements
		OnClickListener {

	private WebView mWebview;
	private String murl;
	/**
	 * Visible within the package so UserinfoWebClient can show it when navigation happens.
	 */
	ImageView mClose;
	private ImageView mBack;

	private void initView() {
		mWebview = (WebView) findViewById(AppConfig.getResId(this, "webview", "id"));
		mBack = (ImageView) findViewById(AppConfig.getResId(this, "iphoneback", "id"));
		mBack.setOnClickListener(this);
		
		mClose = (ImageView) findViewById(AppConfig.getResId(this, "ivclose", "id"));
		mClose.setOnClickListener(this);
		
		mWebview.setVerticalScrollBarEnabled(false);// 不显示滚动条
		mWebview.getSettings().setSupportZoom(false);// 是否可以缩放
		mWebview.getSettings().setSaveFormData(false);// 是否保存表单数据
		mWebview.getSettings().setSavePassword(false);// 保存密码
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(false);// 设置缩放是否支持
		// 设置运行js代码
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setAppCacheEnabled(true);// 开启缓存
		mWebview.getSettings().setDomStorageEnabled(true);// 开启localStorage
		mWebview.getSettings().setAllowFileAccess(true);
		// Pages loaded here can call CyJsInterface methods through the JavaScript name
		// AndroidWebView.
		mWebview.addJavascriptInterface(new CyJsInterface(this), "AndroidWebView");
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		mWebview.requestFocus(View.FOCUS_DOWN);
		
		mWebview.setOnTouchListener(new UserinfoTouchListener(this));
		
		
		mWebview.setWebViewClient(new UserinfoWebClient(this));
		mWebview.setWebChromeClient(new WebChromeClient());

		// murl has to be set before initView runs, as onCreate does.
		mWebview.loadUrl(murl);

	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name at run time through AppConfig.getResId, so clicks are matched
		// the same way.
		if (v.getId() == AppConfig.getResId(this, "iphoneback", "id")) {// 返回
			if (mWebview.canGoBack()) {
				mWebview.goBack();
				// Going back hides the close icon until the next intercepted navigation shows it
				// again.
				mClose.setVisibility(View.GONE);
			} else {
				this.finish();
			}
		} else if (v.getId() ==  AppConfig.getResId(this, "ivclose", "id")) {
			this.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppConfig.getResId(this,"cyuserinfo", "layout"));
		murl = getIntent().getStringExtra("url");
		initView();

	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back is consumed while there is history; only on the first page does the default
			// handling close the activity.
			if (mWebview.canGoBack()) {
				mWebview.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
