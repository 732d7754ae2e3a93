/*
 * Exercises the base screen's helpers under Robolectric. verfy rejects a login form with an empty
 * field and toasts which one. wrapaLoginInfo marks the SDK as logged in and posts the login to the
 * game's handler. changePage starts another screen, and addFragmentToActivity places a fragment in
 * a container.
 */
package com.cy.activity;

import static com.cy.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Message;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.cy.TestSupport;
import com.cy.common.CYApi;
import com.cy.config.AppConfig;
import com.cy.model.CyLoginMessageinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	/**
	 * JUnit builds a new test object for each method, so each test gets its own activity, already
	 * created, started and resumed by setup.
	 */
	private final CyBaseActivity activity = Robolectric.buildActivity(CyBaseActivity.class).setup().get();

	private EditText field(String text) {
		EditText field = new EditText(activity);
		field.setText(text);
		return field;
	}

	@Test
	public void verfyToastsForAnEmptyField() {
		// True means the form was rejected. The account field is checked before the password, so
		// an empty account gives the account toast even though a password is present.
		assertTrue(activity.verfy(field(""), field("pw")));
		assertEquals("请输入账号!", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.verfy(field("amy"), field("")));
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());
		// A null account field with an empty password is still rejected, not thrown on.
		assertTrue(activity.verfy(null, field("")));
		// Only when both fields are filled does verfy return false.
		assertFalse(activity.verfy(field("amy"), field("pw")));
	}

	@Test
	public void wrapaLoginInfoMarksTheLoginAndPostsIt() throws Exception {
		List<Message> got = new ArrayList<Message>();
		// The recorder takes the place of the game's handler, so the posted login can be read
		// back.
		CYApi.handler = TestSupport.recorder(got);
		AppConfig.isLoggedIn = false;
		activity.wrapaLoginInfo("success", "ok", "amy", "u1", "1700000000", "token", "s1");
		// The login arrives as a posted message rather than a direct call, so the main looper has
		// to run until it is delivered.
		await(() -> got.size() == 1);
		assertTrue(AppConfig.isLoggedIn);
		// A what of 1 carries the login. Its obj is a CyLoginMessageinfo built from the uid and
		// session passed in.
		assertEquals(1, got.get(0).what);
		CyLoginMessageinfo info = (CyLoginMessageinfo) got.get(0).obj;
		assertEquals("u1", info.getUid());
		assertEquals("s1", info.getSessid());
	}

	@Test
	public void changePageStartsTheScreenAndFragmentsAreAdded() {
		activity.changePage(activity, CyUserinfoActivity.class);
		assertEquals(CyUserinfoActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// The fragment needs a container with id 7 in the content view. The transaction only
		// queues, so executePendingTransactions runs it before isAdded is checked.
		FrameLayout frame = new FrameLayout(activity);
		frame.setId(7);
		activity.setContentView(frame);
		Fragment fragment = new Fragment();
		activity.addFragmentToActivity(activity.getFragmentManager(), fragment, 7);
		activity.getFragmentManager().executePendingTransactions();
		assertTrue(fragment.isAdded());
	}
}
