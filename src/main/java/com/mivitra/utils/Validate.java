/*
 * Checks whole strings against regexes: eleven-digit mobile numbers starting with 1 then 3 to 9,
 * and simple email addresses; a null argument throws.
 */
package com.mivitra.utils;

public class Validate {

	public static boolean isMobile(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}

	public static boolean isEmail(String email) {
		return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}
}
