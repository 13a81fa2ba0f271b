/*
 * Runs the phone-number signup screen, with an SMS code request and a per-field check of extra
 * signup fields. The confirm checkbox gates the register button. The SMS button checks the number,
 * asks PhoneVerModel to send a code and starts a countdown on the button. The register button
 * validates phone, password and code, copies each extra field from the static edit map into FIELD
 * entries, then signup() hands everything to RegisterModel. OnMessageResponse handles both models'
 * replies: signup success returns RESULT_OK and closes, and a captcha reply shows a sent or repeat
 * toast.
 */
package com.caltavan.ecmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.activity.BaseActivity;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.PhoneVerModel;
import com.caltavan.ecmobile.model.RegisterModel;
import com.caltavan.ecmobile.protocol.FIELD;
import com.caltavan.ecmobile.protocol.PhoneVerResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_SignupActivity extends BaseActivity implements View.OnClickListener,
		BusinessResponse {
	private ImageView back;// 关闭
	private Button register;// 注册按钮
	private EditText email;
	private EditText password;// 密码
	private EditText passwordRepeat;
	private EditText phone;// 手机
	private EditText userName;// 用户名

	private String username;
	private String passwordStr;
	private String passwordRepeatStr;
	/**
	 * Sent as the message type with every SMS code request made from this screen.
	 */
	private String msgCode = "001";
	public PhoneVerResponse phoneresponse;
	private CheckBox confirm;
	private LinearLayout body;

	private String sid;
	private RegisterModel registerModel;
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<FIELD> fields = new ArrayList<FIELD>();
	/**
	 * Set by the extra-field loop in onClick and read by signup(), so it carries the loop's
	 * outcome across the call.
	 */
	private boolean flag = true;

	private EditText qqnum;
	private EditText weixinnum;
	private String mail;
	private String qq;
	private String weixin;
	private String ValidPeriod;
	private EditText pay_pwd;
	private String paypasswd;
	private PhoneVerModel phoneModel;
	private Button bt_validation;
	private TextView tx_sms;
	private EditText et_validation;
	private String Rangcode;
	private String mobile_phone;
	private EditText user_code;
	private String slave_code;
	private boolean checkbox = false;

	Resources resource;

	/**
	 * Maps a signup field's position in registerModel.signupfiledslist to its input box; the loop
	 * in onClick looks each one up by index i.
	 */
	public static Map<Integer, EditText> edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a1_signup);
		resource = this.getBaseContext().getResources();
		back = (ImageView) findViewById(R.id.register_back);
		register = (Button) findViewById(R.id.register_register);
		password = (EditText) findViewById(R.id.register_password1);
		et_validation = (EditText) findViewById(R.id.et_validation);// 手机验证码
		phone = (EditText) findViewById(R.id.register_phone);
		bt_validation = (Button) findViewById(R.id.bt_validation);
		user_code = (EditText) findViewById(R.id.user_code);// 邀请码
		According = (ImageView) findViewById(R.id.iv_According);
		confirm = (CheckBox) findViewById(R.id.cb_confirm);

		bt_validation.setOnClickListener(this);
		back.setOnClickListener(this);
		register.setOnClickListener(this);
		According.setOnClickListener(this);
		confirm.setOnClickListener(this);
		registerModel = new RegisterModel(this);
		registerModel.addResponseListener(this);

		phoneModel = new PhoneVerModel(this);
		phoneModel.addResponseListener(this);
		// Starts disabled, so nothing can be submitted until the confirm box is ticked.
		register.setEnabled(false);
		confirm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Enabled state and background follow the box on every change, so unticking
				// disables the button again.
				if (confirm.isChecked()) {
					register.setEnabled(true);
					register.setBackgroundResource(R.drawable.yellow);
				} else {
					register.setEnabled(false);
					register.setBackgroundResource(R.drawable.gray);
				}
			}
		});
	}

	/**
	 * 验证手机号
	 * 
	 * @param phone
	 *            电话号码
	 * @return 是否为手机
	 */
	public boolean isMobileNO(String phone) {
		// Accepts 11-digit numbers starting 13, 15 or 18, where 15 may not be followed by 4;
		// 15012345678 matches and 15412345678 does not.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$");
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	/**
	 * 过滤用户名特殊字符
	 */
	public boolean isNameNO(String userName) {
		// The name must start with at least one letter or CJK character, then may add letters,
		// digits, underscores or CJK; "a_1" passes and "1a" fails.
		Pattern p = Pattern.compile("^([a-zA-Z\u4E00-\u9FA5]+)([_a-zA-Z0-9\u4E00-\u9FA5]*)$");
		Matcher m = p.matcher(userName);
		return m.matches();
	}

	private CountDownTimer countDownTimer;

	/**
	 * Kept in a field so onDestroy can cancel it; otherwise ticks would keep touching the button
	 * after the screen is gone.
	 */
	public void time() {
		countDownTimer = new CountDownTimer(E7_SecurityPayActivity.millisInFuture,
				E7_SecurityPayActivity.countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {

				bt_validation.setEnabled(false);
				// Integer division shows whole seconds, so 59999 ms remaining displays as 59.
				bt_validation.setText("剩余时间("
						+ (millisUntilFinished / 1000) + ")");
			}

			@Override
			public void onFinish() {
				bt_validation.setText("重新获取");
				bt_validation.setEnabled(true);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_back:
			this.finish();
			break;
		case R.id.bt_validation:
			et_validation.setEnabled(true);
			String phone_num = phone.getText().toString();
			// Three cases in order: empty number, non-matching number, or an 11-digit match that
			// triggers the send.
			if (phone.length() == 0) {
				bt_validation.setEnabled(true);
				ToastView toast = new ToastView(
						this,
						resource.getString(R.string.required_cannot_be_empty));// 不能为空
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (phone.length() > 0 && !isMobileNO(phone_num)) {
				ToastView toast = new ToastView(this,
						resource.getString(R.string.invalid_phone));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (phone != null && phone.length() == 11
					&& isMobileNO(phone_num)) {
				// The countdown starts right after the request, whatever the server later answers.
				phoneModel.registered(phone_num, msgCode, "", "");// 发送短信验证码
				bt_validation.setClickable(true);
				time();// 开始倒计时

			}
			break;
		case R.id.iv_According:
			// mbDisplayFlg false means the text is masked, so the first tap reveals it.
			if (!mbDisplayFlg) {
				password.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				password.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			mbDisplayFlg = !mbDisplayFlg;
			// Swapping the transformation method moves the cursor, so it is put back at the end of
			// the text.
			password.setSelection(password.getText().length());
			break;
		case R.id.register_register:
			mobile_phone = phone.getText().toString();
			Rangcode = et_validation.getText().toString();// 验证码
			passwordStr = password.getText().toString();
			// Both values are read from the same password box.
			passwordRepeatStr = password.getText().toString();
			slave_code = user_code.getText().toString();// 邀请码
			paypasswd = password.getText().toString();
			String pass = resource
					.getString(R.string.password_cannot_be_empty);// 密码不可为空
			String req = resource.getString(R.string.required_cannot_be_empty);
			// Checks run in this order and stop at the first failure; a 5-character password gets
			// the too-short toast even if the code is also blank.
			if ("".equals(mobile_phone)) {
				ToastView toast = new ToastView(
						A1_SignupActivity.this,
						resource.getString(R.string.required_cannot_be_empty));// 不能为空
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			else if ("".equals(passwordStr)) {
				ToastView toast = new ToastView(A1_SignupActivity.this, pass);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (passwordStr.length() < 6) {
				ToastView toast = new ToastView(this,
						resource.getString(R.string.password_too_short));// 密码太短
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if (passwordStr.length() > 20) {
				ToastView toast = new ToastView(this,
						resource.getString(R.string.password_too_long));
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} else if ("".equals(Rangcode)) {
				ToastView toast = new ToastView(this, "请输入验证码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			// Cleared first so a second submit does not append to the previous attempt's values.
			items.clear();
			fields.clear();
			for (int i = 0; i < registerModel.signupfiledslist.size(); i++) {
				// Only fields marked need "1" must be filled; optional ones are copied even when
				// empty.
				if (registerModel.signupfiledslist.get(i).need.equals("1")) {
					if (edit.get(i).getText().toString().equals("")) {
						ToastView toast = new ToastView(A1_SignupActivity.this,
								req);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						flag = false;
						break;
					}
				}
				// Reset for each field that passes, so flag stays false only when the loop breaks
				// on an empty required field, after earlier fields were already added.
				flag = true;
				items.add(edit.get(i).getText().toString());
				FIELD field = new FIELD();
				field.id = Integer
						.parseInt(registerModel.signupfiledslist.get(i).id);
				field.value = edit.get(i).getText().toString();
				fields.add(field);
			}
			signup();
			break;
		default:
			break;
		}
	}

	private boolean mbDisplayFlg = false;
	private ImageView According;

	public void signup() {
		// A failed required-field check stops the submit here, after its toast was shown.
		if (!flag) {
			return;
		}
		CloseKeyBoard();
		Log.e("dev_one", "----0");
		registerModel.signup("", mobile_phone, Rangcode, passwordStr,
				passwordRepeatStr, slave_code, "", "", fields, paypasswd);// 提交参数
	}

	public void OnMessageResponse(String url, JSONObject jo,
			AjaxStatus status) throws JSONException {
		// The signup path and a succeed value of 1 must both match before the screen reports login
		// and closes.
		if (url.endsWith("/user/signup") && registerModel.responseStatus.succeed == 1) {
			Intent intent = new Intent();
			intent.putExtra("login", true);
			setResult(RESULT_OK, intent);
			this.finish();
			ToastView toast = new ToastView(A1_SignupActivity.this, resource.getString(R.string.welcome));
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			Log.e("dev_one", jo + "注册成功！");
		}

		if (url.endsWith("/mobileCaptcha")
				&& phoneModel.phoneresponse.status.succeed == 1) {

			// Both toasts need succeed 1; a ValidPeriod of "300" means sent, otherwise code 501
			// means a repeat request.
			if ("300".equals(phoneModel.phoneresponse.ValidPeriod)) {
				ToastView toast = new ToastView(A1_SignupActivity.this, "短信已发送,请注意查收!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else if (phoneModel.phoneresponse.code == 501) {
				ToastView toast = new ToastView(A1_SignupActivity.this,
						"请勿重复获取短信!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer exists only after the first SMS request, hence the null check.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public void CloseKeyBoard() {
		// 隐藏软键盘
		phone.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the phone box's window token, which serves for the whole window.
		imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
	}
}
