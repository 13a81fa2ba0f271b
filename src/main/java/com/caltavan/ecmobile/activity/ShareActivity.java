/*
 * Sends the "content" extra, followed by the "goods_url" extra, as plain text to the system share
 * chooser, then closes at once without a layout.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltavan.ecmobile.R;

/**
 * Shares the given "content" and "goods_url" through Android's share chooser, then closes.
 */
public class ShareActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// A missing extra is joined in as the text "null".
		send.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("content") + " "
				+ getIntent().getStringExtra("goods_url"));
		startActivity(Intent.createChooser(send, getString(R.string.share_share)));
		finish();
	}
}
