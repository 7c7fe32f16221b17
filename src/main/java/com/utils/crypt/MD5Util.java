/*
 * Hashes a string to MD5 and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters.
 */
package com.utils.crypt;

import java.security.MessageDigest;

public class MD5Util {

	private MD5Util() {

	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes; "" if it fails.
	 */
	public static String string2MD5(String inStr) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(inStr.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The & 0xf drops the sign bits of a negative byte: 0xA5 gives a, then 5.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			// A null input also ends here.
			e.printStackTrace();
			return "";
		}
	}
}
