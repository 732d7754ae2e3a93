/*
 * Checks how a pay request starts. CyPayManager.getInstance fetches the payment notice from the
 * local PayServer. A non-empty notice shows noticeDialog, and its button opens the payment page
 * with the pay info. An empty notice opens the page at once. An unreachable server, or a bad
 * answer, toasts and opens nothing.
 */
package com.cy.sdk;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cy.TestSupport;
import com.cy.activity.CyPaymentActivity;
import com.cy.config.AppConfig;
import com.cy.config.ServerConfig;
import com.cy.model.CyPaymentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PayEntryTest {
	private Activity game;

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		AppConfig.appId = 1001;
		AppConfig.appKey = "key";
		// noticeDialog is static and outlives each test, so it is cleared here, or the wait in pay
		// could end on a dialog left from an earlier test.
		CyPayManager.noticeDialog = null;
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private Intent pay() throws Exception {
		CyPayManager.getInstance(game, TestSupport.payInfo("6"), null);
		// A pay request ends in one of three ways: a started page, a shown notice, or a toast.
		// Waiting for any of them covers every test here.
		await(() -> shadowOf(game).peekNextStartedActivity() != null
				|| (CyPayManager.noticeDialog != null && CyPayManager.noticeDialog.isShowing())
				|| ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void noticeButtonOpensThePaymentPage() throws Exception {
		// With the default notice text, no page starts yet. The notice dialog comes first.
		assertNull(pay());
		TextView text = CyPayManager.noticeDialog.findViewById(AppConfig.getResId(game, "notice_text", "id"));
		assertEquals("公告", text.getText().toString());
		CyPayManager.noticeDialog.findViewById(AppConfig.getResId(game, "notice_button", "id")).performClick();
		// The button's listener hands work to the main looper, so the page starts only after it
		// runs.
		ShadowLooper.idleMainLooper();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(CyPaymentActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("B1", ((CyPaymentInfo) page.getParcelableExtra("pay_info")).getBillno());
	}

	@Test
	public void failedNoticeOpensThePageAtOnceAndNoAnswerToasts() throws Exception {
		// An empty notice skips the dialog and opens the payment page directly.
		PayServer.notice = "";
		assertEquals(CyPaymentActivity.class.getName(), pay().getComponent().getClassName());

		// Port 1 refuses connections, so the request fails and toasts the network message.
		ServerConfig.currentUrl = "http://localhost:1/";
		assertNull(pay());
		assertEquals("网络连接失败，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
		new PayInfoCallback().onResponse("not json");
		new PayInfoCallback().onResponse(null);
		ShadowLooper.idleMainLooper();
		// Two toasts are shown in all, counting the unreachable server and the two bad bodies, and
		// none of them opens the page.
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(game).getNextStartedActivity());
	}
}
