package com.dorrito.util;

import java.util.Calendar;

/**
 * 日期工具
 */
public class DateUtils {

	/** 当前月份 1-12 */
	public static int monthTimeInt() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
}
