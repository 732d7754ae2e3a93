package com.cy.view;

import java.util.TimerTask;

/**
 * Each run asks the float view's handler to dim and dock the logo.
 */
class HideTimerTask extends TimerTask {
	final CYFloatView floatView;

	HideTimerTask(CYFloatView view) {
		floatView = view;
	}

	@Override
	public void run() {
		// Runs on the timer thread, so the UI work is handed to the handler.
		floatView.mTimerHandler.sendEmptyMessage(CYFloatView.HANDLER_TYPE_HIDE_LOGO);
	}
}
