/*
 * Checks the saved-account list. With accountMode 0 it keeps the three most recent accounts,
 * newest first, and saving a known account moves it to the front with its new password. With
 * accountMode 1 only one account is kept. It also checks that the raw pref does not hold the
 * password as typed.
 */
package com.cy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cy.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
	private final AccountStore store = new AccountStore(RuntimeEnvironment.getApplication());

	/**
	 * Joins each account as account/password/uid, newest first. For example, "d/pwd/ud" is account
	 * d with password pwd and uid ud.
	 */
	private String accounts() {
		StringBuilder text = new StringBuilder();
		for (Object account : store.getAccountList()) {
			Map map = (Map) account;
			text.append(map.get("account")).append('/').append(map.get("password")).append('/')
					.append(map.get("uid")).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void keepsTheThreeLatestNewestFirstAndMovesAKnownOneUp() {
		AppConfig.accountMode = 0;
		assertFalse(store.hasAccount());
		for (String name : new String[] { "a", "b", "c", "d" }) {
			// Four saves into three slots: "a" is dropped and the rest run from newest to oldest.
			store.saveAccount(name, "pw" + name, "u" + name);
		}
		assertTrue(store.hasAccount());
		assertEquals("d/pwd/ud c/pwc/uc b/pwb/ub", accounts());
		// The raw pref value does not contain pwd, so the password read back from getAccountList
		// is decoded rather than stored as typed.
		assertFalse(store.readPref("cyaccount_file_name", "cypassword_1").contains("pwd"));
		// Saving the existing account c with a new password replaces its entry and moves it to the
		// front, without duplicating it.
		store.saveAccount("c", "new", "uc");
		assertEquals("c/new/uc d/pwd/ud b/pwb/ub", accounts());
		store.saveAccount("b", "pwb", "ub");
		assertEquals("b/pwb/ub c/new/uc d/pwd/ud", accounts());
	}

	@Test
	public void modeOneKeepsOneAccount() {
		// In mode 1 a new save replaces the only entry, so just the latest account remains.
		AppConfig.accountMode = 1;
		store.saveAccount("a", "pwa", "ua");
		store.saveAccount("b", "pwb", "ub");
		List list = store.getAccountList();
		assertEquals("b/pwb/ub", accounts());
		assertEquals(1, list.size());
	}
}
