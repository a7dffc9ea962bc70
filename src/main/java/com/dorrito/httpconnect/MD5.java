/*
 * Returns the MD5 digest of the UTF-8 text as 32 lowercase hex characters, or null if hashing
 * throws.
 */
package com.dorrito.httpconnect;

import java.security.MessageDigest;

/**
 * MD5摘要(小写十六进制)
 */
public class MD5 {

	public static String MD5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// The & 0xff turns the signed byte into 0 to 255 so %02x gives two digits, e.g.
				// byte -1 becomes ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
