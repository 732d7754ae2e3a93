/*
 * Drives the whole SDK flow under Robolectric against PayServer on port 8090, the port of
 * ServerConfig's main URL: start and the update dialog, the float menu, the notice and the payment
 * page with its channel list, the first channel's cashier, and logout. Requests run on background
 * threads, so each step that needs a server answer polls with await, which keeps idling the main
 * looper so that posted messages run. Results go to standard output; nothing is asserted.
 */
package com.cy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cy.activity.CyPaymentActivity;
import com.cy.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubs.PayServer;

/**
 * Runs the example as a player would: starts the server's stand-in (stubs/) on its default port,
 * opens GameActivity, presses its buttons and prints what came back.
 * mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void run() throws Exception {
		PayServer server = PayServer.start(8090);
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The update dialog appears only after both the update and version answers, and only when
		// the served version differs from the app's versionName.
		await(() -> ShadowDialog.getLatestDialog() != null);
		print("settings from \"update\": account " + AppConfig.accountSwitch + " " + AppConfig.accountUrl
				+ ", kefu " + AppConfig.kefuSwitch + " " + AppConfig.kefuUrl + ", libao " + AppConfig.libaoSwitch
				+ " " + AppConfig.libaoUrl + " badge " + AppConfig.libaoBadge + ", service " + AppConfig.serviceInfo);
		Dialog update = ShadowDialog.getLatestDialog();
		print("update dialog: " + text(update.findViewById(id(game, "updata_version"))) + ", "
				+ text(update.findViewById(id(game, "updata_description"))));
		update.findViewById(id(game, "next_button_updata")).performClick();
		print("update dialog after \"next\": " + (update.isShowing() ? "showing" : "closed"));

		game.floatButton.performClick();
		print("float menu shown: " + (game.floatView.getParent() != null || game.floatView.isShown()));

		game.payButton.performClick();
		// Any dialog other than the update one is taken to be the payment notice.
		await(() -> ShadowDialog.getLatestDialog() != update);
		Dialog notice = ShadowDialog.getLatestDialog();
		print("notice: " + text(notice.findViewById(id(game, "notice_text"))));
		notice.findViewById(id(game, "notice_button")).performClick();
		// Runs message 1003 posted by the notice button, so that the payment page's Intent is
		// recorded.
		ShadowLooper.idleMainLooper();
		Intent payIntent = shadowOf(game).getNextStartedActivity();
		// Robolectric records a started Activity without launching it, so the test builds
		// CyPaymentActivity itself from the recorded Intent.
		CyPaymentActivity pay = Robolectric.buildActivity(CyPaymentActivity.class, payIntent).setup().get();
		GridView grid = pay.findViewById(id(pay, "cardgrid"));
		await(() -> grid.getAdapter().getCount() > 0);
		StringBuilder channels = new StringBuilder();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// A null convertView makes the adapter build a new item view, from which the channel
			// name is read.
			View item = grid.getAdapter().getView(i, null, grid);
			channels.append(text(item.findViewById(id(pay, "payname")))).append(' ');
		}
		print("payment page: amount " + text(pay.findViewById(id(pay, "tvamount"))) + ", balance "
				+ text(pay.findViewById(id(pay, "qyflatpaymoney"))) + ", channels " + channels);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		print("alipay's cashier: " + shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		game.logoutButton.performClick();
		await(() -> game.output.getText().toString().contains("logout"));
		print("the game's screen:\n" + game.output.getText());
		server.stop();
	}

	private static int id(android.content.Context context, String name) {
		return AppConfig.getResId(context, name, "id");
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static void print(String line) {
		System.out.println("[example] " + line);
	}

	/**
	 * Polls up to 500 times at 20 ms, about ten seconds, idling the main looper each round, and
	 * returns without error if the condition never holds; the final idle runs messages posted just
	 * as the condition turned true.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		ShadowLooper.idleMainLooper();
	}
}
