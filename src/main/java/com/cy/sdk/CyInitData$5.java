package com.cy.sdk;

import android.view.View;

import com.cy.config.AppConfig;
import com.cy.view.CyUpdataDialog$UpdataListener;

/**
 * Listener for the second dialog; same button handling as the first one, but it dismisses
 * secondDialog instead.
 */
class CyInitData$5 implements CyUpdataDialog$UpdataListener { 

	final CyInitData initData;
	private final String downloadUrl;
	
	CyInitData$5(CyInitData paramCyInitData, String paramString)
	{
		this.initData = paramCyInitData;
		this.downloadUrl = paramString;
	}

	@Override
	public void onClick(View paramView) {
		if (paramView.getId() == AppConfig.getResourceId(initData.context, "button_updata",
				"id")) {
			initData.startDownload(downloadUrl);
		} else if (paramView.getId() != AppConfig.getResourceId(initData.context,
				"next_button_updata", "id")) {
			// Clicks on unknown views leave the dialog open.
			return;
		}
		initData.secondDialog.dismiss();	
		
	}

}
