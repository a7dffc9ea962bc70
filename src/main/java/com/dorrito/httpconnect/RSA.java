/*
 * Signs UTF-8 text with SHA1withRSA using a Base64 PKCS#8 private key and returns the signature in
 * Base64, or null if key parsing or signing throws.
 */
package com.dorrito.httpconnect;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA签名(SHA1withRSA, Base64私钥)
 */
public class RSA {

	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey))));
			signature.update(content.getBytes("UTF-8"));
			return new String(Base64.encode(signature.sign()));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
