/*
 * Signs merchant data by hashing data followed by key with MD5 and returning lowercase hex, 32
 * characters via MD5Util.hex.
 */
package com.brinofen.b2c.api.util;

import java.security.MessageDigest;

/**
 * 商户报文签名
 */
public class SignUtils {
	/** MD5(data + key), 十六进制小写 */
	public static String MD5SignData(String data, String key) {
		try {
			return MD5Util.hex(MessageDigest.getInstance("MD5").digest((data + key).getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure is printed and turned into null, so callers must handle a null
			// signature.
			return null;
		}
	}
}
