package com.cy.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PaywebClient extends WebViewClient{
    final CyPaywebActivity paywebActivity;
    
    PaywebClient(CyPaywebActivity paywebActivity){
        this.paywebActivity = paywebActivity;
    }

    @Override  
    public void onReceivedSslError(WebView view, SslErrorHandler handler,  
            SslError error) {  
        // Any SSL error cancels the load, so the page with the certificate problem is not shown.
        handler.cancel();
    }  

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("intent://")
				||url.startsWith("alipays://")) {
			try {
				paywebActivity.isalipay = true;
				Intent intent;
				intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.setComponent(null);
				intent.setSelector(null);
				// A request code of -1 asks for no result; a launch failure is only logged, and
				// the link is still consumed.
				paywebActivity.startActivityIfNeeded(intent, -1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
			
			
		}
		if (paywebActivity.isalipay) {
			view.loadUrl(url);
			return true;
		}
		if(url.startsWith("weixin://")){
			//直接调起微信
            try {
				Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
				intent.addCategory("android.intent.category.BROWSABLE");
				intent.setComponent(null);
				intent.setSelector(null);
				view.getContext().startActivity(intent);
			} catch (Exception e) {
				// Any failure to start the intent is reported as WeChat not being installed.
				Toast.makeText(paywebActivity, "请安装微信", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
			return true;
		}
		if(url.startsWith("weixin://")
				||url.startsWith("http:")
				||url.startsWith("https:")){
			
            return super.shouldOverrideUrlLoading(view, url);  
		}
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		paywebActivity.startActivity(intent);
		return true;
    }
}
