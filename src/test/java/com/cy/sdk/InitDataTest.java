/*
 * Checks SDK start-up against the local PayServer. start stores the server's settings in AppConfig
 * and may show an update dialog. showVersionInfo chooses a forced or optional update dialog from
 * the version and type. A bad appKey toasts and calls the listener's fail. A transport failure
 * retries once on ServerConfig.backupUrl. Failures reach the test only through the fails list,
 * filled by the listener's fail method.
 */
package com.cy.sdk;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cy.TestSupport;
import com.cy.common.CyApiListenerInfo;
import com.cy.config.AppConfig;
import com.cy.config.ServerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.PayServer;

@RunWith(RobolectricTestRunner.class)
public class InitDataTest {
	private final List<String> fails = new ArrayList<String>();
	private Activity game;
	private CyInitData init;
	private String server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.useServer();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// Only fail is overridden. It records each message so the tests can count how often
		// start-up gave up.
		init = new CyInitData(game, 1001, "key", new CyApiListenerInfo() {
			@Override
			public void fail(String msg) {
				fails.add(msg);
			}
		});
	}

	private View button(String id) {
		return ShadowDialog.getLatestDialog().findViewById(AppConfig.getResId(game, id, "id"));
	}

	@Test
	public void startStoresTheSettingsAndShowsTheUpdateDialog() throws Exception {
		init.start();
		// The update dialog appears only after both answers are handled on the main looper, so the
		// test waits for it.
		await(() -> init.secondDialog != null && init.secondDialog.isShowing());
		assertTrue(AppConfig.initialized);
		assertEquals(server + "libao", AppConfig.libaoUrl);
		assertEquals("1", AppConfig.kefuSwitch);
		assertEquals("400-800-1234", AppConfig.serviceInfo.get("phone"));
		// The update button opens the download URL from the server with ACTION_VIEW and dismisses
		// the dialog.
		button("button_updata").performClick();
		Intent download = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(server + "download/game.apk", download.getDataString());
		assertFalse(init.secondDialog.isShowing());
	}

	@Test
	public void versionAndTypeChooseTheDialog() {
		// Version 1.0 builds neither dialog.
		init.showVersionInfo("1.0", "u", "d", "1");
		assertNull(init.firstDialog);
		assertNull(init.secondDialog);
		// Type 1 builds firstDialog without the next-time button, so it cannot be skipped. Type 0
		// builds secondDialog with that button.
		init.showVersionInfo("2.0", "u", "d", "1");
		init.showVersionInfo("2.0", "u", "d", "0");
		ShadowLooper.idleMainLooper();
		assertEquals(init.firstDialog, ShadowDialog.getLatestDialog());
		assertEquals(View.GONE, button("next_button_updata").getVisibility());
		// A click on the forced update's listener leaves firstDialog showing, so the player cannot
		// get past it.
		new ForcedUpdateListener(init, "u").onClick(new View(game));
		assertTrue(init.firstDialog.isShowing());
		init.secondDialog.show();
		assertEquals(View.VISIBLE, button("next_button_updata").getVisibility());
		// The next-time button dismisses secondDialog.
		button("next_button_updata").performClick();
		assertFalse(init.secondDialog.isShowing());
	}

	@Test
	public void failedAnswerToastsAndCallsFail() throws Exception {
		// An empty appKey makes the server refuse. The toast shows the appid/appkey error and fail
		// receives "fail".
		new CyInitData(game, 1001, "", init.callback).start();
		await(() -> fails.size() == 1);
		assertEquals("appid或appkey错误", ShadowToast.getTextOfLatestToast());
		assertEquals("fail", fails.get(0));
	}

	@Test
	public void transportFailureRetriesOnceOnTheBackup() throws Exception {
		// Port 1 refuses connections, so the first request fails at transport and start retries on
		// the backup URL. The backup then becomes currentUrl.
		ServerConfig.mainUrl = ServerConfig.currentUrl = "http://localhost:1/";
		ServerConfig.backupUrl = server;
		AppConfig.libaoUrl = "";
		init.start();
		// libaoUrl was emptied beforehand, so its filling up shows the retry reached the backup.
		await(() -> !AppConfig.libaoUrl.isEmpty());
		assertEquals(server, ServerConfig.currentUrl);

		ServerConfig.backupUrl = "http://localhost:2/";
		ServerConfig.currentUrl = ServerConfig.mainUrl;
		// Both URLs now fail. With retryEnabled set, startUpdate retries once on the backup,
		// clears the flag and calls fail a single time.
		init.retryEnabled = true;
		init.startUpdate();
		await(() -> fails.size() == 1);
		// The pause and the extra looper run give any late second failure time to arrive before
		// the count is checked.
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertEquals(1, fails.size());
		assertFalse(init.retryEnabled);
	}

	@Test
	public void nullAndBadBodiesOnlyFailWhereTheyShould() {
		// An html body for the version answer toasts the network message but does not call fail.
		new VersionCallback(init).onResponse("<html>");
		ShadowLooper.idleMainLooper();
		assertEquals(0, fails.size());
		assertEquals("网络连接失败，请检查您的网络连接!", ShadowToast.getTextOfLatestToast());
		new VersionCallback(init).onResponse(null);
		new UpdateCallback(init).onResponse("<html>");
		new UpdateCallback(init).onResponse(null);
		ShadowLooper.idleMainLooper();
		// Of the next three bad answers, two reach fail.
		assertEquals(2, fails.size());
	}
}
