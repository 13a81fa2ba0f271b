/*
 * Asks the server to change the login password for the user whose uid and sid are stored in the
 * userInfo preferences. updateLoginpwd fills an UpdateLoginpwdRequest and posts it as the json
 * parameter. The callback parses the reply into udlResponse before calling OnMessageResponse.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.UpdateLoginResponse;
import com.caltavan.ecmobile.protocol.UpdateLoginpwdRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLoginpwdModel extends BaseModel {
	public int Succeed = 0;
	/**
	 * Set only after a non-null reply; read it from an OnMessageResponse handler.
	 */
	public UpdateLoginResponse udlResponse;
	private SharedPreferences shared;

	public UpdateLoginpwdModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * Both passwords are sent as given, with no check in this method; the result comes back only
	 * through the callback.
	 */
	public void updateLoginpwd(String oldpasswd, String newpasswd) {
		UpdateLoginpwdRequest udlquest = new UpdateLoginpwdRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				UpdateLoginpwdModel.this.callback(url, object, status);
				if (object != null) {
					try {
						Log.e("修改登录密码返回的数据", object + ".........");
						udlResponse = new UpdateLoginResponse();
						udlResponse.fromJson(object);
						// Skipped when the reply is null or parsing throws, so listeners hear
						// nothing in those cases.
						UpdateLoginpwdModel.this.OnMessageResponse(url, object,
								status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		udlquest.session = session;
		udlquest.oldpasswd = oldpasswd;
		udlquest.newpasswd = newpasswd;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A JSONException here leaves params empty, yet the request is still sent.
			params.put("json", udlquest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/updateLoginpwd").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
