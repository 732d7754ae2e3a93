/*
 * Click listener for the optional-update dialog: the update button starts the download from the
 * stored URL, the next button skips it, and both then dismiss initData.secondDialog.
 */
package com.cy.sdk;

import android.view.View;

import com.cy.config.AppConfig;
import com.cy.view.CyUpdataDialog;

class OptionalUpdateListener implements CyUpdataDialog.UpdataListener { 

	final CyInitData initData;
	private final String downloadUrl;
	
	OptionalUpdateListener(CyInitData initData, String downloadUrl)
	{
		this.initData = initData;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View view) {
		// Ids are looked up by name on each click; clicks on any other view return without
		// dismissing.
		if (view.getId() == AppConfig.getResourceId(initData.context, "button_updata",
				"id")) {
			initData.startDownload(downloadUrl);
		} else if (view.getId() != AppConfig.getResourceId(initData.context,
				"next_button_updata", "id")) {
			return;
		}
		initData.secondDialog.dismiss();	
		
	}

}
