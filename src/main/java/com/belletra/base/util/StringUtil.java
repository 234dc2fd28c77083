/*
 * Lenient string helpers. stringToInt trims before parsing, so " 42 " gives 42, and isBlank treats
 * whitespace-only text as empty.
 */
package com.belletra.base.util;

public class StringUtil {
	/**
	 * null, empty or not a number gives 0.
	 */
	public static int stringToInt(String s) {
		if (s == null)
			return 0;
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * null, empty or only whitespace.
	 */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}
}
