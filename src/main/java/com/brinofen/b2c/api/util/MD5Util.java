/*
 * Computes SHA-1 digests of UTF-8 strings or raw bytes and renders them as lowercase hex. The hex
 * helper is package-visible and is also used by SignUtils for MD5.
 */
package com.brinofen.b2c.api.util;

import java.security.MessageDigest;

/**
 * 摘要工具
 */
public class MD5Util {
	public static String sha1(String s) throws Exception {
		return sha1(s.getBytes("UTF-8"));
	}

	public static String sha1(byte[] data) throws Exception {
		return hex(MessageDigest.getInstance("SHA-1").digest(data));
	}

	static String hex(byte[] digest) {
		StringBuilder s = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
			// exactly two characters. A 20-byte SHA-1 digest therefore yields 40 characters.
			s.append(String.format("%02x", b & 0xff));
		}
		return s.toString();
	}
}
