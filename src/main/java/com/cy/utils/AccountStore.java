/*
 * Keeps up to three remembered logins (account, encoded password, uid) in the private
 * SharedPreferences file "cyaccount_file_name", under keys ending in _1, _2 and _3, with slot 1
 * the most recent. readPref and savePref are the only places that touch preferences, and
 * getSecureValue adds StringCodec.decode on top of readPref for password keys. Every save path
 * encodes the password with StringCodec.encode before storing it. saveAccount picks a shift
 * helper, which copies slot 2 into 3 and slot 1 into 2 before writing the new login into slot 1.
 * getAccountList rebuilds the filled slots as a list of maps.
 */
package com.cy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cy.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountStore {

	/**
	 * Used by every getSharedPreferences call, so it must be non-null before any read or write.
	 */
	public Context context;

	public AccountStore(Context context) {
		this.context = context;
	}

	/**
	 * 获取解密后的字符串
	 */
	public String getSecureValue(String key) {
		// Password slots hold encoded text, and a missing key reaches decode as "" because
		// readPref never returns null.
		String value = readPref("cyaccount_file_name", key);
		value = StringCodec.decode(value);
		return value;
	}

	/**
	 * 从Preferences中读出配置项
	 */
	public String readPref(String fileName, String key) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields "" rather than null, which is why callers test results with
		// TextUtils.isEmpty.
		return preferences.getString(key, "");
	}

	/**
	 * 保存配置项到Preferences
	 */
	public void savePref(String fileName, String key, String value) {
		try {
			SharedPreferences preferences = context.getSharedPreferences(
					fileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			// commit writes synchronously; any exception here, including one from a null context,
			// is swallowed, so a failed save gives no signal.
			editor.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Only slot 1 is checked, because saveAccount always fills slot 1 first.
	 */
	public boolean hasAccount() {
		String account1 = readPref("cyaccount_file_name", "cyaccount_1");
		return !(TextUtils.isEmpty(account1));
	}

	/**
	 * 获取列表帐户
	 */
	public List getAccountList() {
		// Returns null, not an empty list, when slot 1 is empty; otherwise each map has keys
		// account, password (decoded) and uid, with slot 1 first.
		List lists = new ArrayList();
		String account1 = readPref("cyaccount_file_name", "cyaccount_1");
		if (TextUtils.isEmpty(account1)) {
			return null;
		}
		Map accountMap = null;

		// 帐号2
		String account2 = readPref("cyaccount_file_name", "cyaccount_2");
		// An empty slot 2 gives a single entry without looking at slot 3, e.g. slot 1 "a" and slot
		// 2 "" give just [a].
		if (TextUtils.isEmpty(account2)) {
			accountMap = new HashMap();
			accountMap.put("account", readPref("cyaccount_file_name", "cyaccount_1"));
			accountMap.put("password", getSecureValue("cypassword_1"));
			accountMap.put("uid", readPref("cyaccount_file_name", "cyuid_1"));
			lists.add(accountMap);
			return lists;
		}
		// 帐号3
		Map map3 = null;
		String account3 = readPref("cyaccount_file_name", "cyaccount_3");
		// Slot 2 filled but slot 3 empty gives two entries, slot 1 then slot 2.
		if (TextUtils.isEmpty(account3)) {
			Map map2 = new HashMap();
			map2.put("account", account1);
			map2.put("password", getSecureValue("cypassword_1"));
			map2.put("uid", readPref("cyaccount_file_name", "cyuid_1"));
			lists.add(map2);

			accountMap = new HashMap();
			accountMap.put("account", readPref("cyaccount_file_name", "cyaccount_2"));
			accountMap.put("password", getSecureValue("cypassword_2"));
			accountMap.put("uid", readPref("cyaccount_file_name", "cyuid_2"));
			lists.add(accountMap);
		} else {
			// All three slots filled gives three entries in slot order.
			Map map2 = new HashMap();
			map2.put("account", account1);
			map2.put("password", getSecureValue("cypassword_1"));
			map2.put("uid", readPref("cyaccount_file_name", "cyuid_1"));
			lists.add(map2);

			map3 = new HashMap();
			map3.put("account", readPref("cyaccount_file_name", "cyaccount_2"));
			map3.put("password", getSecureValue("cypassword_2"));
			map3.put("uid", readPref("cyaccount_file_name", "cyuid_2"));
			lists.add(map3);

			accountMap = new HashMap();
			accountMap.put("account", readPref("cyaccount_file_name", "cyaccount_3"));
			accountMap.put("password", getSecureValue("cypassword_3"));
			accountMap.put("uid", readPref("cyaccount_file_name", "cyuid_3"));
			lists.add(accountMap);
		}
		return lists;
	}

	/**
	 * 循环保存帐号信息
	 */
	public void saveAccount(String account, String password, String uid) {

		// account and password must be non-null, since equals and getBytes are called on them. A
		// login already stored is moved to slot 1 and its old slot is overwritten by the shift, so
		// no slot ends up duplicated.
		if (account.equals(readPref("cyaccount_file_name", "cyaccount_1"))) {
			saveFirstAccount(account, password, uid);
		}

		else if (account.equals(readPref("cyaccount_file_name", "cyaccount_2"))) {
			shiftAndSaveSecond(account, password, uid);
		}

		else if (account.equals(readPref("cyaccount_file_name", "cyaccount_3"))) {
			shiftAndSaveThird(account, password, uid);
		}

		else {
			// Reached only for an account not found in any slot.
			String secureText = StringCodec.encode(password.getBytes());

			// With accountMode 1 only slot 1 is used: it is written or overwritten, and slots 2
			// and 3 are left alone.
			if (AppConfig.accountMode == 1) {
				if (TextUtils.isEmpty(readPref("cyaccount_file_name", "cyaccount_1"))) {
					// 第一次
					savePref("cyaccount_file_name", "cyaccount_1", account);
					savePref("cyaccount_file_name", "cypassword_1", secureText);
					savePref("cyaccount_file_name", "cyuid_1", uid);
				} else {

					saveFirstAccount(account, password, uid);
				}
			} else {
				// Otherwise a new login pushes the others down and the old slot 3 is dropped, e.g.
				// [a,b,c] plus d becomes [a,b,b], then [a,a,b], then [d,a,b].
				if (!TextUtils.isEmpty(readPref("cyaccount_file_name", "cyaccount_1"))) {
					// Slot 3 is copied from slot 2 only when slot 2 is filled, so an empty slot 2
					// never blanks slot 3.
					if (!TextUtils.isEmpty(readPref("cyaccount_file_name", "cyaccount_2"))) {
						savePref("cyaccount_file_name", "cyaccount_3", readPref(
								"cyaccount_file_name", "cyaccount_2"));
						savePref("cyaccount_file_name", "cypassword_3", readPref(
								"cyaccount_file_name", "cypassword_2"));
						savePref("cyaccount_file_name", "cyuid_3", readPref(
								"cyaccount_file_name", "cyuid_2"));
					}
					savePref("cyaccount_file_name", "cyaccount_2", readPref(
							"cyaccount_file_name", "cyaccount_1"));
					savePref("cyaccount_file_name", "cypassword_2", readPref(
							"cyaccount_file_name", "cypassword_1"));
					savePref("cyaccount_file_name", "cyuid_2", readPref(
							"cyaccount_file_name", "cyuid_1"));
				}
				// Also runs when slot 1 was empty, so the first login lands in slot 1 with nothing
				// shifted.
				savePref("cyaccount_file_name", "cyaccount_1", account);
				savePref("cyaccount_file_name", "cypassword_1", secureText);
				savePref("cyaccount_file_name", "cyuid_1", uid);
			}
		}

	}

	/**
	 * Overwrites slot 1 only; slots 2 and 3 keep their values.
	 */
	public void saveFirstAccount(String account, String password, String uid) {
		String secureText = StringCodec.encode(password.getBytes());
		savePref("cyaccount_file_name", "cyaccount_1", account);
		savePref("cyaccount_file_name", "cypassword_1", secureText);
		savePref("cyaccount_file_name", "cyuid_1", uid);
	}

	public void shiftAndSaveSecond(String account, String password, String uid) {
		// Copies the stored strings as they are, so the slot 1 password moves still encoded and is
		// not encoded again. Slot 3 is untouched.
		savePref("cyaccount_file_name", "cyaccount_2",
				readPref("cyaccount_file_name", "cyaccount_1"));
		savePref("cyaccount_file_name", "cypassword_2",
				readPref("cyaccount_file_name", "cypassword_1"));
		savePref("cyaccount_file_name", "cyuid_2",
				readPref("cyaccount_file_name", "cyuid_1"));

		String secureText = StringCodec.encode(password.getBytes());
		savePref("cyaccount_file_name", "cyaccount_1", account);
		savePref("cyaccount_file_name", "cypassword_1", secureText);
		savePref("cyaccount_file_name", "cyuid_1", uid);
	}

	public void shiftAndSaveThird(String account, String password, String uid) {

		// The 2→3 copy must come before 1→2; in the other order slot 2's old values would be lost
		// and slot 3 would receive slot 1's.
		savePref("cyaccount_file_name", "cyaccount_3",
				readPref("cyaccount_file_name", "cyaccount_2"));
		savePref("cyaccount_file_name", "cypassword_3",
				readPref("cyaccount_file_name", "cypassword_2"));
		savePref("cyaccount_file_name", "cyuid_3",
				readPref("cyaccount_file_name", "cyuid_2"));

		savePref("cyaccount_file_name", "cyaccount_2",
				readPref("cyaccount_file_name", "cyaccount_1"));
		savePref("cyaccount_file_name", "cypassword_2",
				readPref("cyaccount_file_name", "cypassword_1"));
		savePref("cyaccount_file_name", "cyuid_2",
				readPref("cyaccount_file_name", "cyuid_1"));

		String secureText = StringCodec.encode(password.getBytes());
		savePref("cyaccount_file_name", "cyaccount_1", account);
		savePref("cyaccount_file_name", "cypassword_1", secureText);
		savePref("cyaccount_file_name", "cyuid_1", uid);
	}
}
