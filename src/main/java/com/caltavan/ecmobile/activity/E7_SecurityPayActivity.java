/*
 * Changes the pay password after checking an SMS verification code. onCreate requests user info so
 * that phone_num shows the mobile number. The code button asks PhoneVerModel to send an SMS and
 * starts a 180-second countdown on the button. The confirm button checks the fields and asks
 * RandCodeModel to verify the code. When that check returns code 1, the returned Rangkey goes to
 * UpdatePaypwdModel together with the passwords. OnMessageResponse routes every reply by URL
 * suffix.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.PhoneVerModel;
import com.caltavan.ecmobile.model.RandCodeModel;
import com.caltavan.ecmobile.model.UpdatePaypwdModel;
import com.caltavan.ecmobile.model.UserInfoModel;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class E7_SecurityPayActivity extends Activity implements OnClickListener , BusinessResponse{
	/**
	 * 180000 ms with 1000 ms ticks, so the button label counts down from about 180 to 0 seconds
	 * before re-enabling.
	 */
	public static int millisInFuture = 180000; // 180s
	public static int countDownInterval = 1000; // 1s

	private ImageView register_back;
	private TextView oldpasswd_pay;
	private EditText newpasswd_pay,newpasswd_tow_pay;
	private Button bt_determine_pay;
	private UpdatePaypwdModel upPayModel;
	private PhoneVerModel	phoneModel;
	private TextView phone_code;
	private UserInfoModel infoModel;
	/**
	 * Copied from the views at the start of every click, so the update request uses the values
	 * captured at the most recent click.
	 */
	private String 
			oldpasswd,
		   newpasswd,
		 confirmpasswd,
		 		 rangkey,
		 		rangCode,
		 		   phone;
	
	private RandCodeModel codeModel;
	private Button textView4;
	private TextView phone_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__security_pay);
		register_back = (ImageView) findViewById(R.id.register_back);
		 
		oldpasswd_pay = (TextView) findViewById(R.id.oldpasswd_pay);
		newpasswd_pay = (EditText) findViewById(R.id.newpasswd_pay);
		newpasswd_tow_pay = (EditText) findViewById(R.id.newpasswd_pay_tow);
		bt_determine_pay = (Button) findViewById(R.id.bt_determine_pay);
		
		phone_code = (TextView) findViewById(R.id.Verification_code);
		textView4 = (Button) findViewById(R.id.textView4);
		phone_num = (TextView) findViewById(R.id.phone);
		bt_determine_pay.setOnClickListener(this);
		textView4.setOnClickListener(this);
		register_back.setOnClickListener(this);

		// Filling phone_num here is what gives the SMS and code-check requests a phone number.
		// Until the reply arrives, phone is empty.
		infoModel = new UserInfoModel(this);
		infoModel.addResponseListener(this);
		infoModel.getUserInfo();

		// Unlike the code and update models, this one is built once and reused for every SMS
		// request.
		phoneModel = new PhoneVerModel(E7_SecurityPayActivity.this);
		phoneModel.addResponseListener(E7_SecurityPayActivity.this);
	}
	/**
	 * Passed unchanged as the second argument to registered().
	 */
	private String msgCode = "007";
	private CountDownTimer timer;
	/**
	 * Each call builds a new timer and stores it in timer, which onDestroy cancels.
	 */
	public void time() {
		timer = new CountDownTimer(millisInFuture,
				countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Disabling on every tick blocks a repeat SMS request until onFinish re-enables
				// the button.
				textView4.setEnabled(false);
				textView4.setText("剩余时间(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {

				textView4.setText("重新获取");
				textView4.setEnabled(true);
			}
		};

		timer.start();// 调用start方法开始执行计时器
	}
	@Override
	public void onClick(View v) {
		 oldpasswd = oldpasswd_pay.getText().toString();
		 newpasswd = newpasswd_pay.getText().toString();
		 confirmpasswd = newpasswd_tow_pay.getText().toString();
		 phone = phone_num.getText().toString();
		 rangCode = phone_code.getText().toString();
		switch(v.getId())
		{
		case R.id.register_back:
			finish();
			break;
		case R.id.textView4:
			
			phoneModel.registered(phone, msgCode, "", "");
			// The countdown starts at once, without waiting for the server's reply.
			time();
			break;
		case R.id.bt_determine_pay:  //确定按钮  同时提交动态口令与 密码
			if("".equals(oldpasswd)){
				ToastView toast = new ToastView(this, "请输入原密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if("".equals(newpasswd)){
				ToastView toast = new ToastView(this, "请输入新密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(newpasswd.length()<6){
				ToastView toast = new ToastView(this, "请输入6位密码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(!confirmpasswd.equals(newpasswd)){
				ToastView toast = new ToastView(this, "输入的密码不一致,请重新输入");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if("".equals(rangCode)){
				ToastView toast = new ToastView(this, "请输入验证码");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				// The code check comes first; the password update is sent only from the
				// checkRandCode reply.
				codeModel = new RandCodeModel(E7_SecurityPayActivity.this);
				codeModel.addResponseListener(E7_SecurityPayActivity.this);
				codeModel.RandCode(phone, rangCode);
			}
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
		// Cancelling stops ticks from touching textView4 after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		Log.e("支付",url+"");
		if(url.endsWith("checkRandCode"))
		{
			if(codeModel.rcResponse.code == 1){
				
				// The key returned by the code check is what links the password update to the
				// verified SMS code.
				rangkey = codeModel.rcResponse.Rangkey;
				
				upPayModel = new UpdatePaypwdModel(E7_SecurityPayActivity.this);
				upPayModel.addResponseListener(E7_SecurityPayActivity.this);
				upPayModel.UpdatePaypwd(oldpasswd,newpasswd,confirmpasswd,rangkey);
				
			}else if(codeModel.rcResponse.code == 503){
				ToastView toast = new ToastView(this, "验证码不正确");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(codeModel.rcResponse.code == 505){
				ToastView toast = new ToastView(this, "验证码不正确");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(codeModel.rcResponse.code == 501){
				ToastView toast = new ToastView(this, "验证码已失效,请重新获取!");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}else if(url.endsWith("user/updatePaypwd")){
			if(upPayModel.upPayResponse.code == 1){
				
				ToastView toast = new ToastView(this, "支付密码修改成功");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				Intent intent = new Intent(this, E7_AccountActivity.class);
				// Clears the activities above the account screen so that back does not return to
				// this form.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}else if(upPayModel.upPayResponse.code == 902){
				ToastView toast = new ToastView(this, "原支付密码错误");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(upPayModel.upPayResponse.code == 501){
				ToastView toast = new ToastView(this, "确认密码与新密码不一致");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else if(upPayModel.upPayResponse.code == 503){
				ToastView toast = new ToastView(this, "动态口令错误");
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (url.endsWith("/user/info") == true) {

			if (infoModel.userinforesponse.status.succeed == 1) {
				Log.e("电话", infoModel.userinforesponse.data.mobile+"");
				phone_num.setText(infoModel.userinforesponse.data.mobile);
			}
		} else if (url.endsWith("/mobileCaptcha") == true) { // 发送验证码
			
			if (phoneModel.phoneresponse.status.succeed == 1) {
				// The "sent" toast depends on ValidPeriod equalling this exact string, and 501 is
				// checked only when it does not.
				if("6000000".equals(phoneModel.phoneresponse.ValidPeriod)){
					ToastView toast = new ToastView(this, "短信已发送,请注意查收!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(phoneModel.phoneresponse.code == 501){
					ToastView toast = new ToastView(this, "请勿重复获取短信!");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
				}
				
			}
		}
	}
}
