/*
 * Checks whether a string is standard Base64: up to two trailing '=' are set aside, every other
 * byte must be A-Z, a-z, 0-9, '+' or '/', and the whole length must be a multiple of four.
 */
package com.daldaren.component.commonlib.utils;

public class Base64Verify {
	public static boolean isValidBase64(String data) {
		boolean valid = false;
		try {
			byte[] bytes = data.getBytes("UTF-8");
			// Count trailing '=' padding characters
			int paddingCount = 0;
			// Null, empty or one-character input throws here or in getBytes and lands in the
			// catch, so the result is false.
			for (int i = bytes.length - 1; i >= bytes.length - 2; i--) {
				if (bytes[i] == '=') {
					paddingCount++;
				}
			}
			for (int i = 0; i < bytes.length - paddingCount; i++) {
				char c = (char) bytes[i];
				if (!((c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z')
						|| (c >= '0' && c <= '9')
						|| (c == '+') || (c == '/'))) {
					return false;
				}
			}
			valid = (bytes.length % 4 == 0);
		} catch (Exception e) {
			valid = false;
		}
		return valid;
	}
}
