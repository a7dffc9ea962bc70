/*
 * Builds payment-server URLs from a base address. The base address is read from a system property
 * on every call, with a fixed default.
 */
package com.brinofen.b2c.api.util;

/**
 * 支付服务器地址. 服务器由支付服务商提供(占位地址 http://ipos.example); 系统属性dorrito.ipos
 * (如 http://127.0.0.1:PORT)设置时用它代替.
 */
public class IPOSHelper {
	private static String server() {
		// The property is read on every call, so changing it at runtime affects the URLs built
		// after the change.
		return System.getProperty("dorrito.ipos", "http://ipos.example");
	}

	/** 检查插件新版本的地址, installedVersion形如#.#.#.# */
	public static String getNewVerRequestUrl(String installedVersion) {
		// installedVersion is appended to the query string without URL encoding.
		return server() + "/ipos/checkVersion?version=" + installedVersion;
	}

	/** 单点登录的地址 */
	public static String getSSOLoginRequestUrl() {
		return server() + "/ipos/ssoLogin";
	}
}
