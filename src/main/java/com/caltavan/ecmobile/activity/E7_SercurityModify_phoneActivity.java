/*
 * Changes the account's mobile number in three server steps. The code button checks the typed
 * number with isMobileNO, asks PhoneVerModel to send an SMS code, and starts a countdown that
 * disables the button. Submitting sends the number and the typed code to RandCodeModel, and when
 * that check returns code 1, its Rangkey is passed with the number to updateMobile.
 * OnMessageResponse tells the replies apart by URL suffix and shows a toast for each result code,
 * and a successful update returns to E7_AccountActivity. The phone field is shared state: both
 * buttons set it, and the final update sends it.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.PhoneVerModel;
import com.caltavan.ecmobile.model.RandCodeModel;
import com.caltavan.ecmobile.model.updateMobile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 账户安全中心手机修改 <br>
 */
@SuppressLint("InlinedApi")
public class E7_SercurityModify_phoneActivity extends Activity implements
		BusinessResponse, OnClickListener {
	private EditText et_phone; // 新手机号码
	private EditText phone_code; // 手机验证码
	private Button bt_Verification; // 获取验证码
	private Button bt_Modify_phone; // 提交修改
	private Button bt_check_phone;
	private ImageView register_back; // 返回
	/**
	 * This model and the two below are created on the matching click, not in onCreate;
	 * OnMessageResponse reads their response fields, so each reply follows the click that built
	 * its model.
	 */
	private PhoneVerModel phoneModel; // 获取手机验证码
	private RandCodeModel codeModel; // 校验手机验证码
	private updateMobile updateModel; // 修改手机号码
	/**
	 * Typed verification code, read on submit.
	 */
	private String rangCode; // 随机码
	/**
	 * Last number read from the input; set by both buttons and later sent to updateMobile.
	 */
	private String phone; // 手机号
	/**
	 * Key from a successful code check, forwarded to updatephone.
	 */
	private String rangkey; // 手机密钥
	/**
	 * Sent unchanged as the message type of every code request.
	 */
	private String msgCode = "003"; //  验证码类型
	/**
	 * Kept so onDestroy can cancel it; each code request replaces it with a new timer.
	 */
	private CountDownTimer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__sercurityphone);
		resource = getBaseContext().getResources();
		et_phone = (EditText) findViewById(R.id.et_phone);
		phone_code = (EditText) findViewById(R.id.phone_code);
		bt_Verification = (Button) findViewById(R.id.bt_Verification);
		bt_Modify_phone = (Button) findViewById(R.id.bt_Modifyphone);
		register_back = (ImageView) findViewById(R.id.register_back1);
		
		bt_Verification.setOnClickListener(this);
		bt_Modify_phone.setOnClickListener(this);
		register_back.setOnClickListener(this);
	}
	
	public void time() {

		// Durations come from E7_SecurityPayActivity's static fields. Each tick disables the
		// button and shows the whole seconds left, using integer division: 59500 ms gives "(59)".
		timer = new CountDownTimer(E7_SecurityPayActivity.millisInFuture,
				E7_SecurityPayActivity.countDownInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				bt_Verification.setEnabled(false);
				bt_Verification.setText("(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				bt_Verification.setEnabled(true);
				// Re-enables the button once the countdown ends so a new code can be requested.
				bt_Verification.setText("重新获取");
			}
		};
		timer.start();
	}
	
	//手机正则
		public boolean isMobileNO(String phone) {
			// Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0
			// or 5 to 9, followed by eight more digits. Example: 13812345678 matches, while
			// 14712345678 and 1381234567 do not.
			Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
			Matcher m = p.matcher(phone);
			return m.matches();
		}
	
	 /**
	  * Set in onCreate; supplies the localized toast messages.
	  */
	 Resources resource;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.register_back1:
			finish();
			break;

		case R.id.bt_Verification: // 获取验证码
			// The code input is enabled before validation, so it stays enabled even when the
			// number is then rejected.
			phone_code.setEnabled(true);
			phone = et_phone.getText().toString();
			// An empty input, and then a number that fails the pattern, each toast and return, so
			// only a matching number reaches the request below.
			if (et_phone.length() == 0) {
				bt_Verification.setEnabled(true);
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, resource
								.getString(R.string.required_cannot_be_empty));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (et_phone.length() > 0) {
				if (!isMobileNO(phone)) {
					ToastView toast = new ToastView(
							E7_SercurityModify_phoneActivity.this, resource
									.getString(R.string.invalid_phone));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}
			// Sends the code request and starts the countdown together; the countdown runs
			// whatever the server replies.
			if (et_phone != null && et_phone.length() == 11
					&& isMobileNO(phone)) {
				bt_Verification.setClickable(true);
				phoneModel = new PhoneVerModel(
						E7_SercurityModify_phoneActivity.this);
				phoneModel.addResponseListener(this);
				phoneModel.registered(phone, msgCode, "", "");
				time();
			}
			break;

		case R.id.bt_Modifyphone: // 提交
			// Submitting only requires both inputs to be non-empty; the number's format is not
			// re-checked here.
			rangCode = phone_code.getText().toString();
			phone = et_phone.getText().toString();

			if ("".equals(phone)) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, resource
								.getString(R.string.required_cannot_be_empty));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if ("".equals(rangCode)) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "请输入手机验证码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			if (!"".equals(phone) && !"".equals(rangCode)) {
				codeModel = new RandCodeModel(
						E7_SercurityModify_phoneActivity.this);
				codeModel.addResponseListener(this);
				// The check's reply arrives under the checkRandCode URL and decides whether the
				// update is sent.
				codeModel.RandCode(phone, rangCode);

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a running countdown so its ticks no longer touch the button after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Reply to the code request: on success, a toast is shown when ValidPeriod equals the
		// literal, and code 501 is reported as a repeated request. Any other combination shows
		// nothing.
		if (url.endsWith("/mobileCaptcha")) {
			if (phoneModel.phoneresponse.status.succeed == 1) {
				if ("600000".equals(phoneModel.phoneresponse.ValidPeriod)) {
					ToastView toast = new ToastView(
							E7_SercurityModify_phoneActivity.this, "短信已发送,请注意查收!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				} else if (phoneModel.phoneresponse.code == 501) {
					ToastView toast = new ToastView(
							E7_SercurityModify_phoneActivity.this, "请勿重复获取短信!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}
		}

		if (url.endsWith("checkRandCode")) {
			// Only code 1 continues: the returned key and the stored number start the update
			// request. Codes 501 to 505 each map to their own toast, and any other code is silent.
			if (codeModel.rcResponse.code == 1) {

				rangkey = codeModel.rcResponse.Rangkey;

				updateModel = new updateMobile(
						E7_SercurityModify_phoneActivity.this);

				updateModel.addResponseListener(this);
				updateModel.updatephone(phone, rangkey);

				return;
			} else if (codeModel.rcResponse.code == 501) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "验证码不存在");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			} else if (codeModel.rcResponse.code == 502) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "手机号码格式不正确");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			} else if (codeModel.rcResponse.code == 505) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "验证码输入错误");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			} else if (codeModel.rcResponse.code == 504) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "超过验证次数");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;

			} else if (codeModel.rcResponse.code == 503) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "没有发现消息内容");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

		}

		// Final step: code 1 confirms the change and returns to the account screen; other codes
		// show nothing.
		if (url.endsWith("user/updateMobile")) {
			if (updateModel.udpResponse.code == 1) {
				ToastView toast = new ToastView(
						E7_SercurityModify_phoneActivity.this, "手机号码修改成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				Intent intent = new Intent(
						E7_SercurityModify_phoneActivity.this,
						E7_AccountActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
				return;
			}

		}

	}

}
