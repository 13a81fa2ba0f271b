/*
 * Changes the login password and then signs the user out. The confirm button checks that the old
 * and new entries are filled and that the new password matches its repeat, then calls
 * UpdateLoginpwdModel. On reply code 1, OnMessageResponse blanks uid and sid in the "userInfo"
 * preferences, copies those blanks into the SESSION singleton and opens the sign-in screen. Code
 * 501 reports a wrong old password.
 */
package com.caltavan.ecmobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.os.Bundle;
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
import com.caltavan.ecmobile.model.UpdateLoginpwdModel;
import com.caltavan.ecmobile.protocol.SESSION;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class E7_SecurityUserActivity extends Activity implements BusinessResponse,OnClickListener{

	
	private EditText et_oldpasswd,et_newpasswd,newpasswd_tow;
	/**
	 * Captured only when the confirm button is pressed.
	 */
	private String oldpasswd,newpasswd,newpasswdtow;
	   Resources resource;
	
	private ImageView register_back;
	private Button  bt_determine;
	private SharedPreferences shared;
	/**
	 * One editor, opened in onCreate, is reused for the sign-out write.
	 */
	private Editor editor;
	private UpdateLoginpwdModel udlModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e7__security_user);
		
		// "userInfo" is the preferences file whose uid and sid are cleared after a password
		// change.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		register_back = (ImageView) findViewById(R.id.register_back);
		 bt_determine = (Button) findViewById(R.id.bt_determine);
	
		et_oldpasswd = (EditText) findViewById(R.id.oldpasswd);
		et_newpasswd = (EditText) findViewById(R.id.newpasswd);
		newpasswd_tow = (EditText) findViewById(R.id.newpasswd_tow);
	 
		bt_determine.setOnClickListener(this);
		register_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.register_back:
			finish();
			break;
		case R.id.bt_determine:
			 oldpasswd = et_oldpasswd.getText().toString();
			 newpasswd = et_newpasswd.getText().toString();
			 newpasswdtow = newpasswd_tow.getText().toString();
			 // Only emptiness and the match are checked, so any non-empty new password is sent.
			 if("".equals(oldpasswd)){
					ToastView toast = new ToastView(this, "请输入原始密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if("".equals(newpasswd)){
					ToastView toast = new ToastView(this, "请输入新密码");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(!newpasswdtow.equals(newpasswd)){
					ToastView toast = new ToastView(this, "输入的密码不一致,请重新输入");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{

					// A new model is built for each submit, and this screen gets its reply.
					udlModel = new UpdateLoginpwdModel(E7_SecurityUserActivity.this);
					udlModel.addResponseListener(E7_SecurityUserActivity.this);
					udlModel.updateLoginpwd(oldpasswd,newpasswd);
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
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// udlModel is read before the URL is checked. Replies only follow a submit, which sets it.
		if(udlModel.udlResponse.status.succeed == 1){
			if(url.endsWith("user/updateLoginpwd"))
			{
			   if(udlModel.udlResponse.code == 1){
				   ToastView toast = new ToastView(this, "密码修改成功,请重新登录");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
		        	// commit() writes synchronously, so the reads below already see the empty
		        	// values.
		        	editor.putString("uid", "");
		        	editor.putString("sid", "");
		        	editor.commit();
		        	// SESSION is refreshed from the stored values, so memory and preferences both
		        	// hold "" for uid and sid.
		        	SESSION.getInstance().uid = shared.getString("uid", "");
		        	SESSION.getInstance().sid = shared.getString("sid", "");
				   
					Intent intent = new Intent(this, A0_SigninActivity.class);
					// Without FLAG_ACTIVITY_NEW_TASK the clear-task flag does nothing: this screen
					// closes, and after sign-in the user is back on the screens below it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					startActivity(intent);
					finish();
			   }
			   // A separate if rather than else-if, but codes 1 and 501 cannot both match. Any
			   // other code gives no message.
			   if(udlModel.udlResponse.code == 501){
				   ToastView toast = new ToastView(this, "旧密码错误");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
			   }
				
				
			}
		}
	
		
	}
	
}
