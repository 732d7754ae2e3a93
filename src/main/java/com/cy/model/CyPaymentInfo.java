/*
 * A Parcelable order: the game fills it through setters, and Android rebuilds it on the far side
 * of an Intent through CREATOR, which calls the private Parcel constructor. writeToParcel writes
 * the int appid and then twelve strings, and the constructor reads them back in exactly that
 * order, so a field added to one must be added at the same place in the other.
 */
package com.cy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the game pays for; it travels to the payment page as "pay_info".
 */
public class CyPaymentInfo implements Parcelable {
	private int appid;
	private String appKey;
	private String agent;
	private String serverid;
	private String billno;
	/**
	 * The amount is a string, for example "6" in the example game, so no number conversion happens
	 * here.
	 */
	private String amount;
	private String extrainfo;
	private String subject;
	private String uid;
	private String istest;
	private String rolename;
	private String rolelevel;
	private String roleid;

	public CyPaymentInfo() {
	}

	/**
	 * Parcel values carry no names; each read takes the next value, so reading one out of order
	 * would shift every later field.
	 */
	private CyPaymentInfo(Parcel in) {
		appid = in.readInt();
		appKey = in.readString();
		agent = in.readString();
		serverid = in.readString();
		billno = in.readString();
		amount = in.readString();
		extrainfo = in.readString();
		subject = in.readString();
		uid = in.readString();
		istest = in.readString();
		rolename = in.readString();
		rolelevel = in.readString();
		roleid = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(appid);
		// writeString accepts null and readString returns it as null, so fields left unset survive
		// the trip as null.
		out.writeString(appKey);
		out.writeString(agent);
		out.writeString(serverid);
		out.writeString(billno);
		out.writeString(amount);
		out.writeString(extrainfo);
		out.writeString(subject);
		out.writeString(uid);
		out.writeString(istest);
		out.writeString(rolename);
		out.writeString(rolelevel);
		out.writeString(roleid);
	}

	@Override
	public int describeContents() {
		// 0 because the order holds no file descriptors.
		return 0;
	}

	/**
	 * Android finds this field by the name CREATOR when unparcelling, so it must stay public
	 * static final.
	 */
	public static final Creator<CyPaymentInfo> CREATOR = new Creator<CyPaymentInfo>() {
		@Override
		public CyPaymentInfo createFromParcel(Parcel in) {
			return new CyPaymentInfo(in);
		}

		@Override
		public CyPaymentInfo[] newArray(int size) {
			return new CyPaymentInfo[size];
		}
	};

	public int getAppid() { return appid; }
	public void setAppid(int appid) { this.appid = appid; }
	public String getAppKey() { return appKey; }
	public void setAppKey(String appKey) { this.appKey = appKey; }
	public String getAgent() { return agent; }
	public void setAgent(String agent) { this.agent = agent; }
	public String getServerid() { return serverid; }
	public void setServerid(String serverid) { this.serverid = serverid; }
	public String getBillno() { return billno; }
	public void setBillno(String billno) { this.billno = billno; }
	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	public String getExtrainfo() { return extrainfo; }
	public void setExtrainfo(String extrainfo) { this.extrainfo = extrainfo; }
	public String getSubject() { return subject; }
	public void setSubject(String subject) { this.subject = subject; }
	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }
	public String getIstest() { return istest; }
	public void setIstest(String istest) { this.istest = istest; }
	public String getRolename() { return rolename; }
	public void setRolename(String rolename) { this.rolename = rolename; }
	public String getRolelevel() { return rolelevel; }
	public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
	public String getRoleid() { return roleid; }
	public void setRoleid(String roleid) { this.roleid = roleid; }
}
