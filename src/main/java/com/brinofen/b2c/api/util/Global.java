/*
 * Returns today's local date as an eight-character yyyyMMdd string, formatted anew on each call.
 */
package com.brinofen.b2c.api.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Global {
	/** 当天日期, yyyyMMdd */
	public static String getDateSimpleString() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
