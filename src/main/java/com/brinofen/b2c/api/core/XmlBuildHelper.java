/*
 * Builds the XML request for the payment server from three parts. HEAD holds the transaction code,
 * the fixed protocol fields, the device identifiers and a fresh request id. BODY holds a
 * millisecond serial number followed by the caller's name/value pairs. SIGNATURE is an HMAC-SHA1
 * over the exact BODY string, Base64-encoded without line breaks. The string that is signed is the
 * same string placed in the message, so the server can check it byte for byte.
 */
package com.brinofen.b2c.api.core;

import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 组装发往支付服务器的xml报文
 */
public class XmlBuildHelper {
	private static final String VERSION = "1.0.0";
	private static final String PLAT = "3";
	/** 报文签名密钥, 由支付服务商提供 */
	private static final String SIGN_KEY = "YOUR_HMAC_KEY";

	/**
	 * bodyNames and bodyValues are paired by index, so bodyValues must be at least as long as
	 * bodyNames. Names and values go into the XML unescaped.
	 */
	public static String buildMessage(String mac, String imsi, String imei, String txnCode,
			String[] bodyNames, String[] bodyValues) throws Exception {
		StringBuilder head = new StringBuilder();
		head.append(node("TXNCD", txnCode)).append(node("VERSION", VERSION)).append(node("PLAT", PLAT))
				.append(node("MCID", mcid())).append(node("MAC", mac)).append(node("IMSI", imsi))
				.append(node("IMEI", imei));
		StringBuilder body = new StringBuilder();
		// SERLNO is always the first body element, ahead of the caller's fields, and it is covered
		// by the signature.
		body.append(node("SERLNO", String.valueOf(System.currentTimeMillis())));
		for (int i = 0; i < bodyNames.length; i++) {
			body.append(node(bodyNames[i], bodyValues[i]));
		}
		// The signed text includes the BODY tags themselves, not just the inner elements.
		String bodyXml = "<BODY>" + body + "</BODY>";
		return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><ROOT><HEAD>" + head + "</HEAD>" + bodyXml
				+ node("SIGNATURE", sign(bodyXml)) + "</ROOT>";
	}

	/** 流水号: 时间 + 18位随机数 */
	private static String mcid() {
		// The result is a 14-digit local timestamp followed by 18 random decimal digits, 32
		// characters in all.
		StringBuilder s = new StringBuilder(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		Random random = new Random();
		for (int i = 0; i < 18; i++) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}

	private static String sign(String data) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(SIGN_KEY.getBytes("UTF-8"), "HmacSHA1"));
		return Base64.encodeToString(mac.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	private static String node(String name, String value) {
		// A null value becomes an empty element such as <MAC></MAC> rather than being left out.
		return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
	}
}
