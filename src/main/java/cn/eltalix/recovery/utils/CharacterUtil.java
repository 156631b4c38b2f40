package cn.eltalix.recovery.utils;

import java.io.UnsupportedEncodingException;

public class CharacterUtil {
	/**
	 * Encodes to UTF-8 and decodes the bytes with UTF-8 again, so the result has the same
	 * characters as the input. A null input throws NullPointerException.
	 */
	public static String toUtf8(String str) {
		String str2 = str;
		try {
			str2 = new String(str.getBytes("UTF-8"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If the charset is unavailable, the input is returned unchanged.
			str2 = str;
		}
		return str2;
	}
}
