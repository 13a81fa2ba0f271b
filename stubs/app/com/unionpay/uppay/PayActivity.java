/*
 * Billing stand-in, in stubs/, for the UnionPay payment SDK's pay screen: no payment can be made
 * here. It shows the trade number and hands back result code 10, as the SDK reports back, when
 * closed.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText("银联支付（替身）：交易 " + getIntent().getStringExtra("tn") + " 未支付");
		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(message);
		layout.addView(back);
		setContentView(layout);
		// No data intent, so no pay_result extra, which the SDK fills with success, fail or
		// cancel.
		setResult(10);
	}
}
