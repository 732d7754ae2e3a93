/*
 * The version answer; each getter returns "" for a missing key, and update_type "1" is treated by
 * CyInitData as the forced update.
 */
package com.cy.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResult extends BaseResult {
	public VersionResult(JSONObject json) throws JSONException {
		super(json);
	}

	public String getVersionName() {
		return json.optString("version_name");
	}

	public String getDownloadUrl() {
		return json.optString("download_url");
	}

	public String getDescription() {
		return json.optString("description");
	}

	public String getUpdateType() {
		return json.optString("update_type");
	}
}
