/*
 * A plain holder of six string fields, each with a getter and setter; all stay null until set, and
 * nothing here checks or converts them, so a value arrives exactly as the setter received it.
 */
package com.cy.model;

/**
 * The login result that CYApi.handler receives as what 1.
 */
public class CyLoginMessageinfo {
	private String result;
	private String msg;
	private String uid;
	private String sessid;
	private String time;
	private String gametoken;

	public String getResult() { return result; }
	public void setResult(String result) { this.result = result; }
	public String getMsg() { return msg; }
	public void setMsg(String msg) { this.msg = msg; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getSessid() { return sessid; }
	public void setSessid(String sessid) { this.sessid = sessid; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getGametoken() { return gametoken; }
	public void setGametoken(String gametoken) { this.gametoken = gametoken; }
}
