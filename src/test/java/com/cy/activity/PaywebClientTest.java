/*
 * Checks how the pay page's web client routes links, and what the page returns on back. http and
 * https links load inside the WebView. App schemes such as weixin and mqqapi leave through an
 * ACTION_VIEW intent. An alipays link sets isalipay, after which the client loads later web links
 * itself.
 */
package com.cy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaywebClientTest {

	private CyPaywebActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyPaywebActivity.class).putExtra("url", url);
		return Robolectric.buildActivity(CyPaywebActivity.class, intent).setup().get();
	}

	@Test
	public void appSchemesLeaveForTheirAppsAndWebLinksStay() {
		CyPaywebActivity web = open("http://localhost/cashier");
		PaywebClient client = new PaywebClient(web);
		// Returning false lets the WebView load the link as usual.
		assertFalse(client.shouldOverrideUrlLoading(web.webView, "https://localhost/next"));
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "weixin://wap/pay?prepayid=1"));
		assertEquals("weixin", shadowOf(web).getNextStartedActivity().getScheme());
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "mqqapi://pay?id=1"));
		Intent other = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, other.getAction());
		assertEquals("mqqapi", other.getScheme());

		// Besides starting the app, the alipays link sets the activity's isalipay flag.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "alipays://platformapi/startApp"));
		assertTrue(web.isalipay);
		// Once isalipay is set, a web link returns true and is loaded by the client through
		// loadUrl, so it becomes the last loaded URL.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "https://localhost/return"));
		assertEquals("https://localhost/return", shadowOf(web.webView).getLastLoadedUrl());
	}

	@Test
	public void backKeyReturnsThePagesResult() {
		// The back key returns the value of the URL's result parameter, here paysuccess, and then
		// finishes.
		CyPaywebActivity web = open("http://localhost/cashier?oid=1&result=paysuccess");
		assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("paysuccess", shadowOf(web).getResultIntent().getStringExtra("result"));
		assertTrue(web.isFinishing());
	}
}
