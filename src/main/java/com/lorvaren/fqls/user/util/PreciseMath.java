/*
 * Adds and subtracts doubles through BigDecimal values built from each number's decimal string,
 * then converts the exact result back to double once. This way 0.1 + 0.2 returns 0.3 rather than
 * 0.30000000000000004.
 */
package com.lorvaren.fqls.user.util;

import java.math.BigDecimal;

/**
 *
 * 软件中计算需要使用精确数据（类方法——相加和相减）
 *
 */
public class PreciseMath {
	//相加
	public static double add2(double num, double num1) {
		BigDecimal b1 = new BigDecimal(Double.toString(num));
		BigDecimal b2 = new BigDecimal(Double.toString(num1));
		return b1.add(b2).doubleValue();
	}
	//相减

	public static double subtract2(double num, double num1) {
		BigDecimal b1 = new BigDecimal(Double.toString(num));
		BigDecimal b2 = new BigDecimal(Double.toString(num1));
		return b1.subtract(b2).doubleValue();
	}

	public static double subtract(double num, double num1) {
		return subtract2(num, num1);
	}
}
