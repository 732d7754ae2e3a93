/*
 * Sends every SDK request. request adds appid, appkey and imei to the caller's field map, encodes
 * the map as a form body and POSTs it to ServerConfig.currentUrl plus the path, on a new thread
 * for each call. The callback then runs on that background thread, so it must not touch views
 * directly.
 */
package com.cy.sdk;

import android.content.Context;

import com.cy.config.ServerConfig;
import com.cy.net.RequestCallback;
import com.cy.utils.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts form fields to the current server on a background thread; every request carries appid,
 * appkey and imei.
 */
public class CyHttpClient {
	private static CyHttpClient instance;

	/**
	 * Created lazily; synchronized so that two threads never create two instances.
	 */
	public static synchronized CyHttpClient getInstance() {
		if (instance == null) {
			instance = new CyHttpClient();
		}
		return instance;
	}

	public void requestPayNotice(Context context, int appId, String appKey, RequestCallback callback) {
		request("paynotice", appId, appKey, new HashMap<String, String>(), callback);
	}

	/**
	 * POSTs the fields to the server's path, then calls onResponse(body) on HTTP 200, else
	 * onFailure(code, message), -1 where no answer came.
	 */
	public void request(String path, int appId, String appKey, final Map<String, String> fields,
			final RequestCallback callback) {
		// These puts change the map passed in, so a caller that reuses its map sees the three
		// fields added; PaymentManager hands in copies.
		fields.put("appid", String.valueOf(appId));
		fields.put("appkey", appKey);
		fields.put("imei", DeviceUtils.imei);
		// The base URL is read now, on the caller's thread, so a switchServer call after this
		// point affects only later requests.
		final String url = ServerConfig.currentUrl + path;
		new Thread() {
			@Override
			public void run() {
				try {
					StringBuilder form = new StringBuilder();
					for (Map.Entry<String, String> field : fields.entrySet()) {
						// A null value is sent as an empty string; a null imei, for example, gives
						// imei=.
						String value = field.getValue() == null ? "" : field.getValue();
						form.append(form.length() == 0 ? "" : "&").append(field.getKey()).append('=')
								.append(URLEncoder.encode(value, "UTF-8"));
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Any status other than 200, 404 for example, ends in onFailure with that code
					// and message and no body.
					if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
						callback.onFailure(conn.getResponseCode(), conn.getResponseMessage());
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						body.write(buffer, 0, n);
					}
					in.close();
					callback.onResponse(body.toString("UTF-8"));
				} catch (IOException e) {
					// Connection, timeout and read errors all become code -1 with the exception's
					// message.
					callback.onFailure(-1, e.getMessage());
				}
			}
		}.start();
	}
}
