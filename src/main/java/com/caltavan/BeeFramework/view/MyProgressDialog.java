/*
 * Wraps a ProgressDialog with the given message. The dialog is public so that a request can show
 * it and dismiss it.
 */
package com.caltavan.BeeFramework.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The waiting dialog of a request; aq.progress(mDialog) shows it while the request runs and
 * dismisses it when the reply comes.
 */
public class MyProgressDialog {

	public ProgressDialog mDialog;

	public MyProgressDialog(Context context, String message) {
		mDialog = new ProgressDialog(context);
		mDialog.setMessage(message);
		// Not cancellable, so the back key cannot close it before the reply comes.
		mDialog.setCancelable(false);
	}
}
