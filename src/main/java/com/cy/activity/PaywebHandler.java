/*
 * Handler for CyPaywebActivity whose switch has no cases, so every message it receives is ignored.
 */
package com.cy.activity;

import android.os.Handler;
import android.os.Message;

class PaywebHandler extends Handler {
    final CyPaywebActivity paywebActivity;
    
    PaywebHandler(CyPaywebActivity paywebActivity){
        this.paywebActivity = paywebActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
		}
    }
}
