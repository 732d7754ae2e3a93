/*
 * Drives the payment screen against the local PayServer. open passes a pay_info extra and waits
 * for the channel list to fill or for the screen to finish. pick taps a grid cell and returns the
 * screen that the cell starts. Messages meant for the game go to a recorder set as CYApi.handler,
 * so each test can read the close message, its what and its text. The tests check the channel
 * list, a failed list, the web and submit channels, a failed payment, the back controls and the
 * result dialog.
 */
package com.cy.activity;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.TestSupport;
import com.cy.common.CYApi;
import com.cy.config.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
	private final List<Message> toGame = new ArrayList<Message>();
	private String server;

	@Before
	public void setUp() throws Exception {
		// Resets the server's balance, notice and version, and points ServerConfig at it, so
		// values set by one test do not leak into the next.
		server = TestSupport.useServer();
		AppConfig.serviceInfo.put("qq", "800012345");
		// An empty platformPayUrl hides the platform pay button and makes a failed payment show a
		// dialog. Tests that need the other path set it themselves.
		AppConfig.platformPayUrl = "";
		CYApi.handler = TestSupport.recorder(toGame);
	}

	private CyPaymentActivity open(String amount) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyPaymentActivity.class);
		intent.putExtra("pay_info", TestSupport.payInfo(amount));
		CyPaymentActivity activity = Robolectric.buildActivity(CyPaymentActivity.class, intent).setup().get();
		// The channel list loads asynchronously. A failed load finishes the screen instead, so
		// waiting only for items would time out.
		await(() -> activity.itemList.size() > 0 || activity.isFinishing());
		return activity;
	}

	/** Picks the channel at the position and returns the page that it opens. */
	private Intent pick(CyPaymentActivity activity, int position) throws Exception {
		GridView grid = activity.findViewById(AppConfig.getResId(activity, "cardgrid", "id"));
		// The view argument can be null because only the position and id are used to choose the
		// channel.
		grid.performItemClick(null, position, 0);
		// A channel either starts a page or shows the result dialog, so either outcome ends the
		// wait.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void listsTheServersChannels() throws Exception {
		// The balance of 50 set on the server is shown as the platform coin amount on the page.
		PayServer.balance = 50;
		AppConfig.accountName = "player1";
		CyPaymentActivity activity = open("6");
		GridView grid = activity.findViewById(AppConfig.getResId(activity, "cardgrid", "id"));
		// The server's list gives five channel cells.
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("6", text(activity, "tvamount"));
		assertEquals("客服QQ：800012345", text(activity, "tvqq"));
		assertEquals("50", text(activity, "qyflatpaymoney"));
		assertEquals("player1", text(activity, "usernametv"));
		// The platform pay button stays hidden while platformPayUrl is empty.
		assertEquals(View.GONE, activity.findViewById(AppConfig.getResId(activity, "btptb", "id")).getVisibility());
	}

	@Test
	public void failedListToastsPostsCloseAndFinishes() throws Exception {
		// An amount of "abc" is not a number, so the list request fails. The screen toasts the
		// error, posts "close" to the game and finishes.
		CyPaymentActivity activity = open("abc");
		assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
		assertEquals("close", toGame.get(0).obj);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webChannelOpensTheCashierWhoseResultTheDialogShows() throws Exception {
		CyPaymentActivity activity = open("6");
		// Channel 0 is the web cashier, whose URL begins with the server's cashier path and an
		// order id.
		Intent cashier = pick(activity, 0);
		assertEquals(CyPaywebActivity.class.getName(), cashier.getComponent().getClassName());
		assertTrue(cashier.getStringExtra("url").startsWith(server + "cashier?oid="));

		CyPaywebActivity web = Robolectric.buildActivity(CyPaywebActivity.class, cashier).setup().get();
		assertEquals(cashier.getStringExtra("url"), shadowOf(web.webView).getLastLoadedUrl());
		// The back key ends the cashier page, which leaves a result intent for the payment screen.
		web.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(web.isFinishing());
		// Feeding that result back to the payment screen makes it show the result dialog, which
		// here shows the failure text.
		shadowOf(activity).receiveResult(cashier, Activity.RESULT_OK, shadowOf(web).getResultIntent());
		assertEquals("支付失败", dialogText(activity));
	}

	@Test
	public void smspayAndThePlatformButtonSubmitTheOrderToTheCashier() throws Exception {
		// \Q and \E quote the server URL literally. The md5 must be 32 lowercase hex digits and
		// the order id any run of digits. The amount 6, uid u1 and appid 1001 come from payInfo.
		String cashier = "\\Q" + server + "cashier?mz=6&md5=\\E[0-9a-f]{32}&uid=u1&oid=\\d+&spid=1001";
		CyPaymentActivity activity = open("6");
		String url = pick(activity, 4).getStringExtra("url");
		assertTrue(url, url.matches(cashier));
		AppConfig.platformPayUrl = server + "platform";
		// A second screen is needed because the platform button's visibility is decided when the
		// screen opens, from platformPayUrl at that time.
		CyPaymentActivity other = open("6");
		View button = other.findViewById(AppConfig.getResId(other, "btptb", "id"));
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		await(() -> shadowOf(other).peekNextStartedActivity() != null);
		url = shadowOf(other).getNextStartedActivity().getStringExtra("url");
		assertTrue(url, url.matches(cashier));
	}

	@Test
	public void failedPayShowsTheDialogOrOpensThePlatformUrl() throws Exception {
		CyPaymentActivity activity = open("6");
		PaymentHandler handler = new PaymentHandler(activity);
		// Message 9 is a failed payment. With no platform URL, its text goes into the result
		// dialog.
		handler.handleMessage(handler.obtainMessage(9, "余额不足"));
		assertEquals("余额不足", dialogText(activity));

		AppConfig.platformPayUrl = server + "platform";
		CyPaymentActivity other = open("6");
		handler = new PaymentHandler(other);
		handler.handleMessage(handler.obtainMessage(9, "余额不足"));
		// With a platform URL set, the same failure opens that URL as the intent data, posts
		// "close" to the game and finishes.
		assertEquals(server + "platform", shadowOf(other).getNextStartedActivity().getDataString());
		await(() -> toGame.size() == 1);
		assertEquals("close", toGame.get(0).obj);
		assertTrue(other.isFinishing());
	}

	@Test
	public void backImageShowsTheDialogAndBackKeyPostsClose() throws Exception {
		CyPaymentActivity activity = open("6");
		// The back image does not close the screen. It shows the failure result dialog.
		activity.findViewById(AppConfig.getResId(activity, "qy_backiv", "id")).performClick();
		assertEquals("支付失败", dialogText(activity));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		await(() -> toGame.size() == 1);
		// The back key posts what 2 with "close" to the game.
		assertEquals(2, toGame.get(0).what);
		assertEquals("close", toGame.get(0).obj);
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeCloseOfTheDialogPostsCloseAndFinishes() throws Exception {
		PayServer.balance = 10;
		// With a balance of 10 against an amount of 6, channel 3 ends in the success dialog.
		CyPaymentActivity activity = pickedAndShown(3);
		assertEquals("支付成功", dialogText(activity));
		// Closing the result dialog posts "close" to the game and finishes the screen.
		ShadowDialog.getLatestDialog().findViewById(AppConfig.getResId(activity, "result_close", "id")).performClick();
		await(() -> toGame.size() == 1);
		assertEquals("close", toGame.get(0).obj);
		assertTrue(activity.isFinishing());
	}

	private CyPaymentActivity pickedAndShown(int position) throws Exception {
		CyPaymentActivity activity = open("6");
		pick(activity, position);
		return activity;
	}

	private static String dialogText(Activity activity) {
		// Reads the result text of the most recently shown dialog, whichever screen showed it.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(
				AppConfig.getResId(activity, "result_text", "id"))).getText().toString();
	}

	private static String text(Activity activity, String id) {
		return ((TextView) activity.findViewById(AppConfig.getResId(activity, id, "id"))).getText().toString();
	}
}
