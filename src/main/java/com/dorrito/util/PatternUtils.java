package com.dorrito.util;

import java.util.regex.Pattern;

/** 密码格式校验 */
public class PatternUtils {

	/** 只能由字母和数字组成，且字母和数字都要有；长度由调用者检查 */
	private static final Pattern PSW = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$");

	public static boolean Matcher(String psw) {
		return psw != null && PSW.matcher(psw).matches();
	}
}
