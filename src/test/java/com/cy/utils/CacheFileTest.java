/*
 * Checks that CacheFile writes its user list under the app's files directory in encoded form. It
 * also checks that the list reads back as text and as a map, that a file older than seven days is
 * invalid, and that contents which do not decode come back unchanged.
 */
package com.cy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class CacheFileTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final CacheFile cache = new CacheFile(context);
	private final File file = new File(context.getFilesDir(), "cangyu/cangyu");

	@Test
	public void writtenUsersReadBackEncodedInTheAppsOwnFiles() {
		// An empty name with an empty list writes nothing.
		cache.writeCache("", "pw", "1", "");
		assertFalse(file.exists());
		cache.writeCache("", "", "", "amy:pw1:1#bob:pw2:2#");
		assertTrue(cache.isCacheValid());
		assertEquals("amy:pw1:1#bob:pw2:2#", cache.readCache());
		// Entries are split on '#', with one map entry per user; user1 is the second entry.
		assertEquals("bob:pw2:2", cache.readCacheMap().get("user1"));
		assertEquals(2, cache.readCacheMap().size());
		assertFalse(new String(readAll(), StandardCharsets.UTF_8).contains("amy"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "cangyu").exists());
	}

	@Test
	public void aCacheOlderThanSevenDaysIsNotValid() {
		cache.writeCache("amy", "pw1", "1", "");
		// Eight days is 691,200,000 ms back. Asserting the call's result makes sure the file's age
		// really changed.
		assertTrue(file.setLastModified(System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000));
		assertFalse(cache.isCacheValid());
	}

	@Test
	public void textThatDoesNotDecodeIsReadAsItIs() throws Exception {
		// Writing first creates the file's folder, which the raw overwrite below needs.
		cache.writeCache("amy", "pw1", "1", "");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("*not base64*".getBytes(StandardCharsets.UTF_8));
		}
		assertEquals("*not base64*", cache.readCache());
	}

	private byte[] readAll() {
		try {
			return java.nio.file.Files.readAllBytes(file.toPath());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
