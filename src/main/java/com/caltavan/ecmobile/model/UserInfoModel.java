/*
 * Fetches the signed-in member's details from /user/info. getUserInfo first reloads uid and sid
 * into the shared SESSION from the "userInfo" preferences that SigninModel.signedIn writes. It
 * then sends that session as the "json" parameter behind a progress dialog. On a non-null reply it
 * parses the reply into userinforesponse before OnMessageResponse notifies listeners.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.userinfoRequest;
import com.caltavan.ecmobile.protocol.userinfoResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks /user/info for the signed-in member; the parsed reply is kept in userinforesponse.
 */
public class UserInfoModel extends BaseModel {

	public userinfoResponse userinforesponse;
	/**
	 * Opened once in the constructor, on the same "userInfo" file that sign-in writes to.
	 */
	private SharedPreferences shared;

	public UserInfoModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public void getUserInfo() {
		userinfoRequest request = new userinfoRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				UserInfoModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						// A fresh response object is made for each reply, so fields from an
						// earlier reply never linger.
						userinforesponse = new userinfoResponse();
						userinforesponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// Overwrites the shared SESSION from disk, so the request uses whatever sign-in last
		// saved; with nothing saved, both default to empty strings.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		request.session = session;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/info").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
