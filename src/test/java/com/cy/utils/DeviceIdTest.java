/*
 * Checks that DeviceIdUtils.getImei picks a 15-digit IMEI from the phone's slots. It also checks
 * that a logout request sent to a local HTTP server carries that value as an imei form field.
 */
package com.cy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.cy.TestSupport;
import com.cy.config.ServerConfig;
import com.cy.sdk.SessionManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {

	@Test
	public void picksThe15DigitImeiAndRequestsSendIt() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// In Robolectric, the shadow gives the IMEI only when this permission is granted.
		shadowOf(phone).setReadPhoneStatePermission(true);
		// Slot 0 holds only 7 digits, so the 15-digit slot 1 is chosen; once slot 0 also has 15
		// digits, slot 0 wins.
		shadowOf(phone).setImei(0, "8675309");
		shadowOf(phone).setImei(1, "867530012345678");
		assertEquals("867530012345678", DeviceIdUtils.getImei(context));
		shadowOf(phone).setImei(0, "354321098765432");
		assertEquals("354321098765432", DeviceIdUtils.getImei(context));

		DeviceUtils.init(context);
		BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
		// Port 0 takes any free port, and the handler records each request body.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		ServerConfig.currentUrl = "http://localhost:" + server.getAddress().getPort() + "/";
		SessionManager.logout(context, TestSupport.recorder(new ArrayList<Message>()));
		// Waits up to ten seconds; null means no request came, and the test then fails.
		String body = bodies.poll(10, TimeUnit.SECONDS);
		server.stop(0);
		assertTrue(body, body.contains("imei=354321098765432"));
	}
}
