package com.cy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cy.config.ServerConfig;
import com.cy.model.CyPaymentInfo;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.PayServer;

/** Shared by the tests: the server's stand-in on a free port, waiting, and a recording handler. */
public class TestSupport {
	private static PayServer server;

	/** Points the SDK at the stand-in, started once, with its unpaid defaults. */
	public static String useServer() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; the server then lives on across tests.
			server = PayServer.start(0);
		}
		// PayServer's fields are static, so every test starts from these values.
		PayServer.balance = 0;
		PayServer.notice = "公告";
		PayServer.versionName = "1.1";
		PayServer.updateType = "0";
		PayServer.platformUrl = "";
		ServerConfig.mainUrl = ServerConfig.currentUrl = server.url();
		return server.url();
	}

	/** Runs the main looper until done holds, for at most 10 s. */
	public static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** A main-looper handler that keeps copies of the messages it gets. */
	public static Handler recorder(final List<Message> messages) {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles the original once handleMessage
				// returns.
				messages.add(Message.obtain(msg));
			}
		};
	}

	public static CyPaymentInfo payInfo(String amount) {
		CyPaymentInfo info = new CyPaymentInfo();
		info.setAppid(1001);
		info.setAppKey("key");
		info.setBillno("B1");
		info.setAmount(amount);
		info.setUid("u1");
		return info;
	}
}
