package com.renrevex.asteroid.utils;

public class StringUtils {

	/**
	 * Appends the decimal digits of value without building a String, for text redone every frame.
	 */
	public static void append(StringBuilder sb, int value) {
		if (value < 0) {
			sb.append('-');
			value = -value;
		}
		int start = sb.length();
		do {
			sb.insert(start, (char) ('0' + value % 10));
			value /= 10;
		} while (value > 0);
	}
}
