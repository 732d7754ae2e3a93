package com.cy.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the user centre's WebView the focus on a touch, so that its fields take input.
 */
class UserinfoTouchListener implements View.OnTouchListener {
	final CyUserinfoActivity userinfoActivity;

	UserinfoTouchListener(CyUserinfoActivity activity) {
		this.userinfoActivity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// Only down and up are checked, and only while unfocused, so moves never request focus.
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && !v.hasFocus()) {
			v.requestFocus();
		}
		// false lets the WebView still handle the touch itself.
		return false;
	}
}
