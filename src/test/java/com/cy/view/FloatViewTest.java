/*
 * Exercises CYFloatView in a plain Robolectric activity. The static AppConfig switches, badges and
 * URLs set before construction decide which menu items show, which drawables they use and where
 * taps lead. Drags go straight to onTouch, and the tests read the view's package-visible fields
 * for position, alpha, side and menu.
 */
package com.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cy.activity.CyUserinfoActivity;
import com.cy.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FloatViewTest {
	private Activity game;
	private CYFloatView floatView;

	@Before
	public void setUp() {
		// These AppConfig fields are static, so each test resets them before building the view.
		AppConfig.accountSwitch = AppConfig.libaoSwitch = AppConfig.tuijianSwitch = "1";
		AppConfig.kefuSwitch = "0";
		AppConfig.libaoBadge = "1";
		AppConfig.kefuBadge = "0";
		AppConfig.accountUrl = "";
		AppConfig.libaoUrl = "http://localhost/libao";
		game = Robolectric.buildActivity(Activity.class).setup().get();
		floatView = new CYFloatView(game);
	}

	@After
	public void tearDown() {
		// This also runs after hideShowAndDestroy, so destroy must tolerate a second call.
		floatView.destroy();
	}

	private View item(String id) {
		return floatView.findViewById(AppConfig.getResId(game, id, "id"));
	}

	private String drawn(Drawable drawable) {
		// The entry name of the resource a drawable was loaded from shows which image was chosen.
		return game.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	@Test
	public void switchesShowItemsBadgesPickDrawablesAndTapsToggleTheMenu() {
		assertEquals(View.VISIBLE, item("tv_account").getVisibility());
		assertEquals(View.GONE, item("tv_kefu").getVisibility());
		// The badge flags pick the backgrounds: libao's badge is "1" and kefu's is "0".
		assertEquals("cy_libaor", drawn(item("tv_libao").getBackground()));
		assertEquals("cy_kefut", drawn(item("tv_kefu").getBackground()));
		floatView.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, floatView.mLlFloatMenu.getVisibility());
		floatView.getChildAt(0).performClick();
		assertEquals(View.GONE, floatView.mLlFloatMenu.getVisibility());
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		floatView.onTouch(floatView.getChildAt(0), MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void releaseSnapsToTheNearerEdgeAndTheTimerDocksAndDims() {
		int width = game.getResources().getDisplayMetrics().widthPixels;
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, width - 40, 200);
		// While dragging, x is the touch x less the 10 px offset of the press: (width - 40) - 10.
		assertEquals(width - 50, floatView.mWmParams.x);
		assertTrue(floatView.mDraging);
		touch(MotionEvent.ACTION_UP, width - 40, 200);
		// Releasing in the right half snaps x to the screen width.
		assertEquals(width, floatView.mWmParams.x);
		assertTrue(floatView.mIsRight);

		new HideTimerTask(floatView).run();
		// The timer's changes arrive through the main looper, so the looper is drained first.
		ShadowLooper.idleMainLooper();
		assertEquals(0.7f, floatView.mWmParams.alpha, 0.001f);
		assertEquals("cy_floatrightr", drawn(floatView.mIvFloatLogo.getDrawable()));

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 40, 200);
		touch(MotionEvent.ACTION_UP, 40, 200);
		// Dropped at 30 px, which is in the left half, the view snaps to 0 and is no longer
		// dimmed.
		assertEquals(0, floatView.mWmParams.x);
		assertFalse(floatView.mIsRight);
		assertEquals(1.0f, floatView.mWmParams.alpha, 0.001f);
	}

	@Test
	public void itemsOpenTheUserCentreOrToastWithoutUrl() {
		item("tv_libao").performClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(CyUserinfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://localhost/libao", page.getStringExtra("url"));
		item("tv_account").performClick();
		// An empty accountUrl gives a toast instead of a page.
		assertEquals("此功能暂未开通", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hideShowAndDestroy() {
		ShadowLooper.idleMainLooper();
		assertTrue(floatView.isAttachedToWindow());
		floatView.hide();
		assertEquals(View.GONE, floatView.getVisibility());
		floatView.show();
		assertEquals(View.VISIBLE, floatView.getVisibility());
		floatView.destroy();
		assertEquals(View.GONE, floatView.getVisibility());
		ShadowLooper.idleMainLooper();
		// destroy hides the view at once, but the window detaches only after the looper runs.
		assertFalse(floatView.isAttachedToWindow());
	}
}
