/*
 * Links the security settings to their screens. Each row opens its own screen with a slide-in, and
 * the back button closes this screen.
 */
package com.caltavan.ecmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.caltavan.ecmobile.R;

/**
 * The security settings: pay password, login password, security questions and mobile number.
 */
public class E7_SecurityActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__security);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		findViewById(R.id.security_pay).setOnClickListener(this);
		findViewById(R.id.security_user).setOnClickListener(this);
		findViewById(R.id.security_question).setOnClickListener(this);
		findViewById(R.id.security_phone).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row id maps to the screen it opens. Any other view, which here can only be the back
		// button, finishes the screen and returns before any activity starts.
		Class<?> screen;
		switch (v.getId()) {
		case R.id.security_pay:
			screen = E7_SecurityPayActivity.class;
			break;
		case R.id.security_user:
			screen = E7_SecurityUserActivity.class;
			break;
		case R.id.security_question:
			screen = E7_SecurityquestionActivity.class;
			break;
		case R.id.security_phone:
			screen = E7_SercurityModify_phoneActivity.class;
			break;
		default:
			finish();
			return;
		}
		startActivity(new Intent(this, screen));
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
