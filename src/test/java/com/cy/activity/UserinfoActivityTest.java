/*
 * Checks the account screen's WebView page. It loads the url extra. The back image goes back in
 * the page history while it can, and closes the screen once it cannot. The close image always
 * closes. Its web client keeps ordinary links in the page but sends weixin pay links to an outside
 * intent, which also shows the close image.
 */
package com.cy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.cy.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserinfoActivityTest {

	private CyUserinfoActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyUserinfoActivity.class)
				.putExtra("url", "http://localhost/account");
		return Robolectric.buildActivity(CyUserinfoActivity.class, intent).setup().get();
	}

	private View view(CyUserinfoActivity activity, String id) {
		return activity.findViewById(AppConfig.getResId(activity, id, "id"));
	}

	@Test
	public void loadsItsUrlAndBackGoesBackInThePageThenCloses() {
		CyUserinfoActivity activity = open();
		WebView web = (WebView) view(activity, "webview");
		assertEquals("http://localhost/account", shadowOf(web).getLastLoadedUrl());
		// Two history entries give the WebView one step it can go back.
		shadowOf(web).pushEntryToHistory("http://localhost/account");
		shadowOf(web).pushEntryToHistory("http://localhost/account/orders");
		view(activity, "iphoneback").performClick();
		assertFalse(activity.isFinishing());
		// Going back within the page keeps the close image hidden.
		assertEquals(View.GONE, activity.mClose.getVisibility());
		// With no history left, the same button finishes the screen.
		view(activity, "iphoneback").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeImageCloses() {
		CyUserinfoActivity activity = open();
		view(activity, "ivclose").performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void weixinPayLinksLeaveForAnIntent() {
		CyUserinfoActivity activity = open();
		UserinfoWebClient client = new UserinfoWebClient(activity);
		WebView web = (WebView) view(activity, "webview");
		// Ordinary links return false, so the WebView loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/next"));
		assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
		assertEquals("weixin", shadowOf(activity).getNextStartedActivity().getScheme());
		// Leaving for the weixin intent makes the close image visible.
		assertEquals(View.VISIBLE, activity.mClose.getVisibility());
	}
}
