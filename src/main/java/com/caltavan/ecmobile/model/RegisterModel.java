/*
 * Builds a SignupRequest from the form's values and posts it to /user/signup as the single "json"
 * form parameter, behind a "hold on" progress dialog. An anonymous BeeCallback handles the reply.
 * It passes the reply first to BaseModel's callback, then to SigninModel.signedIn, which stores
 * the new session when the status succeeded, and only then to OnMessageResponse. Listeners
 * therefore find responseStatus and the saved session already in place. A null reply skips both
 * later steps.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.FIELD;
import com.caltavan.ecmobile.protocol.SIGNUPFILEDS;
import com.caltavan.ecmobile.protocol.STATUS;
import com.caltavan.ecmobile.protocol.SignupRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a new member up at /user/signup; on success the member is signed in with the new session.
 */
public class RegisterModel extends BaseModel {

	/**
	 * Status of the last sign-up reply, set before listeners are told; null until a non-null reply
	 * arrives.
	 */
	public STATUS responseStatus;
	/**
	 * The extra sign-up fields; none are asked for.
	 */
	public ArrayList<SIGNUPFILEDS> signupfiledslist = new ArrayList<SIGNUPFILEDS>();

	public RegisterModel(Context context) {
		super(context);
	}

	public void signup(String name, String mobile, String code, String password, String repassword,
			String slave_code, String email, String qq, ArrayList<FIELD> fields, String paypassword) {
		SignupRequest request = new SignupRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RegisterModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						// Reuses sign-in's parsing, so a new member ends up signed in without a
						// second request.
						responseStatus = SigninModel.signedIn(mContext, jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		request.name = name;
		request.mobile = mobile;
		request.code = code;
		request.password = password;
		request.repassword = repassword;
		request.slave_code = slave_code;
		request.email = email;
		request.qq = qq;
		request.fields = fields;
		request.paypassword = paypassword;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// The whole request travels as one JSON string under the key "json".
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/signup").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
