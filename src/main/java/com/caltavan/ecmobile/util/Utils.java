/*
 * Formats server timestamps for display.
 */
package com.caltavan.ecmobile.util;

import java.text.SimpleDateFormat;

public class Utils {

	/**
	 * A time in seconds since 1970, as the server sends it, shown as "yyyy-MM-dd HH:mm".
	 */
	public static String TimeConversion(String seconds) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// SimpleDateFormat.format takes a Number as milliseconds, hence the times 1000; it uses
		// the device's default time zone, and a non-numeric string throws NumberFormatException.
		return formatter.format(Long.parseLong(seconds) * 1000);
	}
}
