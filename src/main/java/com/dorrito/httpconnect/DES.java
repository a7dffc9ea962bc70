/*
 * Encrypts and decrypts text with DES in CBC mode with PKCS5 padding, producing and reading Base64
 * text. The one-argument methods use the basic key held by MyApplication; the two-argument ones
 * take any key and are what ComkeyDES and TradeDES call. Each call builds a fresh Cipher from the
 * key string.
 */
package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 基础通讯密钥加解密(DES/CBC/PKCS5Padding, 向量同密钥, Base64文本)
 */
public class DES {

	public static String encrypt(String data) throws Exception {
		return encrypt(data, MyApplication.myApplication.getBasicKey().getData().getBasic_key());
	}

	public static String decrypt(String data) throws Exception {
		return decrypt(data, MyApplication.myApplication.getBasicKey().getData().getBasic_key());
	}

	public static String encrypt(String data, String key) throws Exception {
		return new String(Base64.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"))));
	}

	public static String decrypt(String data, String key) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data)), "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] keyBytes = new byte[8];
		// Only the first 8 UTF-8 bytes of the key are used; a key shorter than 8 bytes makes
		// arraycopy throw.
		System.arraycopy(key.getBytes("UTF-8"), 0, keyBytes, 0, 8);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The same 8 bytes also serve as the IV, so the other side must derive its IV from the key
		// the same way.
		cipher.init(mode, new SecretKeySpec(keyBytes, "DES"), new IvParameterSpec(keyBytes));
		return cipher;
	}
}
