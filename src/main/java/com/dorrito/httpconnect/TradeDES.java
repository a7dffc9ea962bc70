/*
 * Runs DES encryption and decryption keyed by the current user's trade_key; getUserInfo() must
 * return a user before either method is called.
 */
package com.dorrito.httpconnect;

import com.dorrito.application.MyApplication;

/**
 * 交易Key加解密
 */
public class TradeDES {

	public static String encrypt(String data) throws Exception {
		return DES.encrypt(data, MyApplication.myApplication.getUserInfo().getTrade_key());
	}

	public static String decrypt(String data) throws Exception {
		return DES.decrypt(data, MyApplication.myApplication.getUserInfo().getTrade_key());
	}
}
