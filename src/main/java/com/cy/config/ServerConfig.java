package com.cy.config;

/**
 * The server's base URLs: the main one, the backup, and the one requests go to now.
 */
public class ServerConfig {
	public static String mainUrl = "http://localhost:8090/";
	public static String backupUrl = "http://localhost:8091/";
	/**
	 * Requests start on the main server.
	 */
	public static String currentUrl = mainUrl;

	/**
	 * 切换到另一台服务器
	 */
	public static void switchServer() {
		// Any URL other than mainUrl switches back to mainUrl.
		currentUrl = currentUrl.equals(mainUrl) ? backupUrl : mainUrl;
	}
}
