/*
 * Handles the hide message on the looper it was created on, changing CYFloatView's fields and
 * views directly.
 */
package com.cy.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cy.config.AppConfig;

// Dims the float logo, docks it to its edge and collapses the menu.
class FloatHideHandler extends Handler {
    /**
     * Holds the float view whose package-private fields and views this handler changes.
     */
    final CYFloatView floatView;

    FloatHideHandler(CYFloatView view) {
        floatView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Acting only while mCanHide is set, and clearing it, means repeated messages dim the logo
        // once until timerForHide sets it again.
        if (msg.what == CYFloatView.HANDLER_TYPE_HIDE_LOGO && floatView.mCanHide) {
            floatView.mCanHide = false;
            if (floatView.mIsRight) {
                // Either badge flag equal to "1" selects the drawable ending in r for the docked
                // side.
                if (AppConfig.kefuBadge.equals("1") || AppConfig.libaoBadge.equals("1")) {
                    floatView.mIvFloatLogo.setImageResource(AppConfig.getResourceId(floatView.mContext, "cy_floatrightr", "drawable"));
                } else {
                    floatView.mIvFloatLogo.setImageResource(AppConfig.getResourceId(floatView.mContext, "cy_floatright", "drawable"));
                }
            } else if (AppConfig.kefuBadge.equals("1") || AppConfig.libaoBadge.equals("1")) {
                floatView.mIvFloatLogo.setImageResource(AppConfig.getResourceId(floatView.mContext, "cy_floatleftr", "drawable"));
            } else {
                floatView.mIvFloatLogo.setImageResource(AppConfig.getResourceId(floatView.mContext, "cy_floatleft", "drawable"));
            }
            // An alpha of 0.7 marks the dimmed state, and onTouch and show restore it to 1.0.
            floatView.mWmParams.alpha = 0.7f;
            floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
            floatView.refreshFloatMenu(floatView.mIsRight);
            floatView.mLlFloatMenu.setVisibility(View.GONE);
        }
        super.handleMessage(msg);
    }
}
