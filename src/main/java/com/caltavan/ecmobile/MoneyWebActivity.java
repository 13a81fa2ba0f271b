/*
 * Shows the page from the "url" extra in a WebView, puts the "title" extra in the top bar, and
 * gives a back button that closes the screen.
 */
package com.caltavan.ecmobile;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * A web page at the given "url" and "title", such as the member's red packets.
 */
public class MoneyWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_web);
		((TextView) findViewById(R.id.top_view_text)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.pay_web);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a WebViewClient set, the links a page follows open inside this WebView and are not
		// handed to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
