/*
 * Holds the app's version as a compile-time constant, which callers take in as a literal.
 */
package com.caltavan.ecmobile.util;

public class Version {

	/**
	 * The app's version, as the manifest's versionName gives it.
	 */
	public static final String VERSION = "1.0";
}
