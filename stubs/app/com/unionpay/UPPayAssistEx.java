/*
 * Billing stand-in, in stubs/, for the UnionPay payment SDK's UPPayAssistEx: it opens the
 * stand-in pay screen (PayActivity) for the trade number, which always answers unpaid.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		// Ignores mode, which picks SDK test or live servers.
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
