package com.dorrito.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额计算
 */
public class MathExtend {

	/** 四舍五入保留scale位小数 */
	public static double round(double v, int scale) {
		return new BigDecimal(Double.toString(v)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
