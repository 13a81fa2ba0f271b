/*
 * Signs a member in with name and password. A tap on login checks both fields and asks SigninModel
 * to sign in. The reply comes back through OnMessageResponse, because this screen registered
 * itself as the model's listener. On success the screen sets E0_ProfileFragment.isRefresh, so the
 * profile reloads the next time it is shown, and then closes. The sign-up screen is started for a
 * result, and if it reports a sign-in, this screen does the same refresh and close.
 */
package com.caltavan.ecmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.activity.BaseActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.fragment.E0_ProfileFragment;
import com.caltavan.ecmobile.model.SigninModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with name and password. The register button opens the sign-up screen, which signs the
 * new member in; this screen then closes as well.
 */
public class A0_SigninActivity extends BaseActivity implements View.OnClickListener, BusinessResponse {

	private EditText name;
	private EditText password;
	private SigninModel signinModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0_signin);
		name = (EditText) findViewById(R.id.login_name);
		password = (EditText) findViewById(R.id.login_password);
		ImageView back = (ImageView) findViewById(R.id.login_back);
		Button login = (Button) findViewById(R.id.login_login);
		Button register = (Button) findViewById(R.id.login_register);
		back.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
		signinModel = new SigninModel(this);
		signinModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_login:
			String nameStr = name.getText().toString();
			String passwordStr = password.getText().toString();
			// Only the first empty field is reported, so an empty name hides whether the password
			// is empty too.
			if ("".equals(nameStr)) {
				toast(getString(R.string.required_cannot_be_empty));
			} else if ("".equals(passwordStr)) {
				toast(getString(R.string.password_cannot_be_empty));
			} else {
				signinModel.signin(nameStr, passwordStr);
			}
			break;
		case R.id.login_register:
			// onActivityResult does not check request code 1; the "login" extra alone decides what
			// happens.
			startActivityForResult(new Intent(this, A1_SignupActivity.class), 1);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("login", false)) {
			E0_ProfileFragment.isRefresh = true;
			finish();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Any other reply, or a sign-in whose succeed is not 1, leaves the screen open and shows
		// no message here.
		if (url.endsWith("/user/signin") && signinModel.responseStatus.succeed == 1) {
			E0_ProfileFragment.isRefresh = true;
			toast(getString(R.string.welcome));
			finish();
		}
	}

	/**
	 * The toasts appear in the centre of the screen.
	 */
	private void toast(String text) {
		ToastView toast = new ToastView(this, text);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
