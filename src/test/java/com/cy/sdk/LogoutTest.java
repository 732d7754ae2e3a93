/*
 * Checks logout against the local PayServer. A success clears the saved sessid and token and posts
 * 11 to the handler. A server refusal caused by an empty appKey posts 20 with the error text.
 */
package com.cy.sdk;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Message;

import com.cy.TestSupport;
import com.cy.config.AppConfig;
import com.cy.utils.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Test
	public void logoutClearsTheSessionAndPosts11OrElse20() throws Exception {
		TestSupport.useServer();
		Context context = RuntimeEnvironment.getApplication();
		AccountStore store = new AccountStore(context);
		// Values are written to the "game" pref file first, so their removal can be seen after
		// logout.
		store.savePref("game", "sessid", "s1");
		store.savePref("game", "token", "t1");
		AppConfig.appId = 1001;
		AppConfig.appKey = "key";
		List<Message> got = new ArrayList<Message>();
		SessionManager.logout(context, TestSupport.recorder(got));
		await(() -> got.size() == 1);
		assertEquals(11, got.get(0).what);
		assertEquals("", store.readPref("game", "sessid"));
		assertEquals("", store.readPref("game", "token"));

		// With an empty appKey the server refuses. got keeps the first message, so the second is
		// checked at index 1.
		AppConfig.appKey = "";
		SessionManager.logout(context, TestSupport.recorder(got));
		await(() -> got.size() == 2);
		assertEquals(20, got.get(1).what);
		assertEquals("appid或appkey错误", got.get(1).obj);
	}
}
