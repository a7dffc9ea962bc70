/*
 * Runs DES encryption and decryption keyed by the current user's com_key; getUserInfo() must
 * return a user before either method is called.
 */
package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;

/**
 * 学校COMKey加解密
 */
public class ComkeyDES {

	public static String encrypt(String data) throws Exception {
		return DES.encrypt(data, MyApplication.myApplication.getUserInfo().getCom_key());
	}

	public static String decrypt(String data) throws Exception {
		return DES.decrypt(data, MyApplication.myApplication.getUserInfo().getCom_key());
	}
}
