/*
 * Reads the app's share keys, secrets and callbacks by name from the manifest meta-data. Every
 * getter goes through metaData, which asks the package manager again on each call.
 */
package com.caltavan.ecmobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The share keys of the app, from the manifest's meta-data; null where one is not set.
 */
public class EcmobileManager {

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// When the app has no meta-data the bundle is null. A missing key, or a key whose
			// value is not a string, also gives null.
			return metaData == null ? null : metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup uses the app's own package name, and on this path the method returns null
			// instead of throwing.
			return null;
		}
	}

	public static String getSinaKey(Context context) {
		return metaData(context, "SINA_KEY");
	}

	public static String getSinaSecret(Context context) {
		return metaData(context, "SINA_SECRET");
	}

	public static String getSinaCallback(Context context) {
		return metaData(context, "SINA_CALLBACK");
	}

	public static String getWeixinAppId(Context context) {
		return metaData(context, "WEIXIN_APP_ID");
	}

	public static String getWeixinAppKey(Context context) {
		return metaData(context, "WEIXIN_APP_KEY");
	}

	public static String getTencentKey(Context context) {
		return metaData(context, "TENCENT_KEY");
	}

	public static String getTencentSecret(Context context) {
		return metaData(context, "TENCENT_SECRET");
	}

	public static String getTencentCallback(Context context) {
		return metaData(context, "TENCENT_CALLBACK");
	}
}
