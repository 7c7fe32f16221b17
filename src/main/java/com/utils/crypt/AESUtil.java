/*
 * Encrypt and Decrypt each build a new cipher through getCipher, so calls share no cipher state.
 * Encrypt turns UTF-8 text into Base64 ciphertext, and Decrypt reverses that, throwing on bad
 * Base64 or broken padding.
 */
package com.utils.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

import com.fenvizo.ddpzforb.MApplication;

/**
 * AES/ECB/PKCS5Padding keyed with the app key (MApplication.getAPPKEY(), 16 characters); the
 * ciphertext travels as Base64 text without line breaks.
 */
public class AESUtil {

	private static final String	TRANSFORMATION	= "AES/ECB/PKCS5Padding";

	private AESUtil() {

	}

	private static Cipher getCipher(int mode) throws Exception {
		// The UTF-8 length of the key picks AES-128, 192 or 256; any other length makes init
		// throw.
		byte[] key = MApplication.getAPPKEY().getBytes("UTF-8");
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher;
	}

	public static String Encrypt(String src) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(src.getBytes("UTF-8"));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	public static String Decrypt(String src) throws Exception {
		// DEFAULT also accepts Base64 text that contains line breaks.
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(src, Base64.DEFAULT));
		return new String(decrypted, "UTF-8");
	}
}
