/*
 * Checks the ViewActivity.AESCrypt round trip: the ciphertext differs from the text, decrypting
 * with the same password restores it, and a different password raises GeneralSecurityException. It
 * also drives the activity's encryptText and decryptCode and reads their results from fields.
 */
package com.zenvabex.live.tv.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
public class AESCryptTest {
	
	/**
	 * Reads a private String field of ViewActivity by name through reflection.
	 */
	private static String field(ViewActivity activity, String name) throws Exception {
		Field field = ViewActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (String) field.get(activity);
	}
	
	@Test
	public void encryptThenDecryptGivesTheMessageBack() throws Exception {
		String secret = ViewActivity.AESCrypt.encrypt("key", "[{\"id\": \"1\"}]");
		assertNotEquals("[{\"id\": \"1\"}]", secret);
		assertEquals("[{\"id\": \"1\"}]", ViewActivity.AESCrypt.decrypt("key", secret));
	}
	
	@Test
	public void wrongPasswordDoesNotDecrypt() throws Exception {
		String secret = ViewActivity.AESCrypt.encrypt("key", "channels");
		try {
			ViewActivity.AESCrypt.decrypt("other", secret);
			fail();
		} catch (GeneralSecurityException expected) {
		}
	}
	
	@Test
	public void encryptTextAndDecryptCodeKeepTheirResults() throws Exception {
		ViewActivity activity = Robolectric.buildActivity(ViewActivity.class).get();
		activity.encryptText("channels", "key");
		String secret = field(activity, "cryptedOutput");
		// Comparing with a fresh encrypt requires the same password and text to give the same
		// output each time.
		assertEquals(ViewActivity.AESCrypt.encrypt("key", "channels"), secret);
		activity.decryptCode(secret, "key");
		assertEquals("channels", field(activity, "decryptedOutput"));
		activity.decryptCode(secret, "other");
		// A wrong password must leave decryptedOutput empty rather than throw out of decryptCode.
		assertEquals("", field(activity, "decryptedOutput"));
	}
}
