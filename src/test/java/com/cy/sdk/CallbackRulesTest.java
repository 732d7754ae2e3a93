/*
 * Feeds one fixed series of server answers to each payment callback and records what it posts to
 * the payment page. posted turns the messages into one string of "what:text" parts. Messages whose
 * obj is not a String show only the what, and an answer that posts nothing adds no part. This lets
 * each test compare the whole series of outcomes in one assertion.
 */
package com.cy.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.cy.TestSupport;
import com.cy.net.RequestCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** What each payment answer posts to the payment page: its what, and the text where one goes. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRulesTest {
	private static final String NET = "网络连接失败，请检查您的网络连接";
	private final List<Message> got = new ArrayList<Message>();

	private PaymentManager manager(String payType) {
		PaymentManager manager = PaymentManager.getInstance();
		// PaymentManager is a shared singleton, so its handler and payType are set again on every
		// call. The payType decides which what codes PayStatusCallback uses.
		manager.handler = TestSupport.recorder(got);
		manager.payType = payType;
		return manager;
	}

	/** Feeds the answers, a success, a failure, a null and a bad body, then a transport failure. */
	private String posted(RequestCallback callback) {
		callback.onResponse("{\"code\":0,\"pay_url\":\"u\"}");
		callback.onResponse("{\"code\":1,\"msg\":\"no\"}");
		// Code 2 carries no msg. In the expected strings it shows as the text "null", which means
		// a String obj rather than a null one.
		callback.onResponse("{\"code\":2}");
		callback.onResponse(null);
		callback.onResponse("<html>");
		callback.onFailure(-1, "refused");
		// The callbacks post to a main-looper handler, so nothing is recorded until the looper
		// runs.
		ShadowLooper.idleMainLooper();
		StringBuilder text = new StringBuilder();
		for (Message message : got) {
			// For example, what 7 with obj "no" becomes "7:no", and a what 9 whose obj is not a
			// String becomes just "9".
			text.append(message.what).append(message.obj instanceof String ? ":" + message.obj : "").append(' ');
		}
		got.clear();
		return text.toString().trim();
	}

	@Test
	public void listAnswersPost6Or7() {
		// The list gives six answers but five messages: success posts 6, and everything else posts
		// 7. A transport failure's text is the network message followed by its code, -1.
		assertEquals("6 7:no 7:null 7:" + NET + " 7:" + NET + "-1", posted(new QueryCallback(manager("5"))));
	}

	@Test
	public void webPayTypesPost8Or7AndOthers18Or9() {
		// Pay types 5 and 1 post 8 on success and 7 for a server error. Type 2 posts 18 and 9
		// instead. For all three, the null and html bodies post nothing, and a transport failure
		// posts 9.
		assertEquals("8 7:no 7:null 9:" + NET + "-1", posted(new PayStatusCallback(manager("5"))));
		assertEquals("8 7:no 7:null 9:" + NET + "-1", posted(new PayStatusCallback(manager("1"))));
		assertEquals("18 9:no 9:null 9:" + NET + "-1", posted(new PayStatusCallback(manager("2"))));
	}

	@Test
	public void submitAnswersPost21Or9() {
		// A submit success posts 21. Code 2 posts 9 with no text, and one of the null or html
		// bodies posts 9 with the network message.
		assertEquals("21 9:no 9 9:" + NET + " 9:" + NET + "-1", posted(new PayResultCallback(manager("5"))));
	}
}
