/*
 * Device stand-in, in stubs/, for the camera scan screen: there is no camera here, so the user
 * types the text that the camera would read (e.g. a trade number). It is handed back as "result"
 * with RESULT_OK.
 */
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView label = new TextView(this);
		label.setText("扫描（替身）：输入相机读到的内容");
		final EditText scanned = new EditText(this);
		scanned.setContentDescription("scan_text");
		Button done = new Button(this);
		done.setText("确定");
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent().putExtra("result", scanned.getText().toString()));
				finish();
			}
		});
		layout.addView(label);
		layout.addView(scanned);
		layout.addView(done);
		setContentView(layout);
	}
}
