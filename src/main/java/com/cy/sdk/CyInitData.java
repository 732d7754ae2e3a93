/*
 * Runs the SDK's start as a chain of requests and handler messages. start only stores the ids in
 * AppConfig and posts the first message. showUpdateInfo copies the update answer's settings into
 * AppConfig and then requests the version. showVersionInfo builds an update dialog only when the
 * served version differs from the installed one, and message 34 shows it. The two dialog fields
 * are shared between those steps and dismissUpdate.
 */
package com.cy.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.cy.common.CyApiListenerInfo;
import com.cy.config.AppConfig;
import com.cy.model.UpdateResult;
import com.cy.view.CyUpdataDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start, made by the game with its Activity, app id, app key and listener. The steps
 * run through {@link MainHandler}: 37, 103, 35 (the "update" request), 38 (its settings, then the
 * "version" request), 32 and 34 (the update dialog).
 */
public class CyInitData {
	Activity context;
	Handler handler;
	CyApiListenerInfo callback;
	boolean retryEnabled = true;
	/**
	 * Built only for update type "1"; secondDialog is built for any other type.
	 */
	CyUpdataDialog firstDialog;
	CyUpdataDialog secondDialog;
	private final int appId;
	private final String appKey;

	public CyInitData(Activity context, int appId, String appKey, CyApiListenerInfo callback) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
		this.callback = callback;
		this.handler = new MainHandler(this);
	}

	public void start() {
		AppConfig.appId = appId;
		AppConfig.appKey = appKey;
		AppConfig.configLoaded = true;
		handler.sendEmptyMessage(37);
	}

	void startUpdate() {
		CyHttpClient.getInstance().request("update", AppConfig.appId, AppConfig.appKey,
				new HashMap<String, String>(), new UpdateCallback(this));
	}

	/**
	 * Repeats the update request from the beginning with fresh, empty fields.
	 */
	void retryRequest() {
		startUpdate();
	}

	/**
	 * A key missing from the answer sets its field to an empty string, since getSetting uses
	 * optString.
	 */
	void showUpdateInfo(UpdateResult result) {
		AppConfig.accountSwitch = result.getSetting("account_switch");
		AppConfig.accountUrl = result.getSetting("account_url");
		AppConfig.kefuSwitch = result.getSetting("kefu_switch");
		AppConfig.kefuUrl = result.getSetting("kefu_url");
		AppConfig.libaoSwitch = result.getSetting("libao_switch");
		AppConfig.libaoUrl = result.getSetting("libao_url");
		AppConfig.tuijianSwitch = result.getSetting("tuijian_switch");
		AppConfig.tuijianUrl = result.getSetting("tuijian_url");
		AppConfig.kefuBadge = result.getSetting("kefu_badge");
		AppConfig.libaoBadge = result.getSetting("libao_badge");
		AppConfig.serviceInfo.put("qq", result.getSetting("qq"));
		AppConfig.serviceInfo.put("phone", result.getSetting("phone"));
		AppConfig.platformPayUrl = result.getSetting("platform_url");
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("version", appVersion());
		CyHttpClient.getInstance().request("version", AppConfig.appId, AppConfig.appKey, fields,
				new VersionCallback(this));
	}

	/**
	 * 版本不同时弹出更新对话框：更新类型"1"为强制更新，没有"下次再说"
	 */
	void showVersionInfo(String versionName, String downloadUrl, String description, String updateType) {
		// Compared with the installed versionName; when that cannot be read it is "", so an answer
		// without a version_name also yields no dialog.
		if (versionName.equals(appVersion())) {
			return;
		}
		int theme = AppConfig.getResourceId(context, "qytx_MyDialog", "style");
		if ("1".equals(updateType)) {
			firstDialog = new CyUpdataDialog(context, theme, versionName, description, false,
					new ForcedUpdateListener(this, downloadUrl));
		} else {
			secondDialog = new CyUpdataDialog(context, theme, versionName, description, true,
					new OptionalUpdateListener(this, downloadUrl));
		}
		handler.sendEmptyMessage(34);
	}

	void showUpdateDialog() {
		// Only one dialog is shown; when both were built, the forced one wins.
		CyUpdataDialog dialog = firstDialog != null ? firstDialog : secondDialog;
		if (dialog != null) {
			dialog.show();
		}
	}

	void dismissUpdate() {
		if (firstDialog != null) {
			firstDialog.dismiss();
		}
		if (secondDialog != null) {
			secondDialog.dismiss();
		}
	}

	void startDownload(String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	private String appVersion() {
		// Any failure of the lookup, a missing package included, gives an empty version string.
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
