package com.cy.activity;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.useServer();
		AppConfig.serviceInfo.put("qq", "800012345");
	}

	private CyPaymentActivity open(String amount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CyPaymentActivity.class);
		intent.putExtra("pay_info", TestSupport.payInfo(amount));
		return Robolectric.buildActivity(CyPaymentActivity.class, intent).setup().get();
	}

	@Test
	public void listsTheServersChannels() throws Exception {
		CyPaymentActivity activity = open("6");
		GridView grid = activity.findViewById(AppConfig.getResId(activity, "cardgrid", "id"));
		await(() -> grid.getAdapter().getCount() == 5);
		assertEquals("6", text(activity, "tvamount"));
		assertEquals("客服QQ：800012345", text(activity, "tvqq"));
		assertEquals("0", text(activity, "qyflatpaymoney"));
	}

	private static String text(CyPaymentActivity activity, String id) {
		return ((TextView) activity.findViewById(AppConfig.getResId(activity, id, "id"))).getText().toString();
	}
}
