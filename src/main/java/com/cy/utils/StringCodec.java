package com.cy.utils;

import android.util.Base64;

/**
 * Encodes saved passwords and the account cache file as Base64 text, and back.
 */
public class StringCodec {
	public static String encode(byte[] data) {
		// NO_WRAP keeps the text on one line, which decode still reads.
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	/**
	 * @throws IllegalArgumentException when the text is not Base64
	 */
	public static String decode(String text) {
		return new String(Base64.decode(text, Base64.DEFAULT));
	}
}
