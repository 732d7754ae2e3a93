/*
 * Click listener for the forced-update dialog: the update button starts the download from the
 * stored URL, the next button does not, and both then dismiss initData.firstDialog.
 */
package com.cy.sdk;

import android.view.View;

import com.cy.config.AppConfig;
import com.cy.view.CyUpdataDialog;

class ForcedUpdateListener implements CyUpdataDialog.UpdataListener { 

	final CyInitData initData;
	private final String downloadUrl;
	
	ForcedUpdateListener(CyInitData initData, String downloadUrl)
	{
		this.initData = initData;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(View view) {
		// Resource ids are looked up by name on each click; clicks on any other view are ignored.
		if (view.getId() == AppConfig.getResourceId(initData.context, "button_updata",
				"id")) {
			initData.startDownload(downloadUrl);
		
		} else if (view.getId() != AppConfig.getResourceId(initData.context,
				"next_button_updata", "id")) {
			return;
		}
		initData.firstDialog.dismiss();
		
	}

}
