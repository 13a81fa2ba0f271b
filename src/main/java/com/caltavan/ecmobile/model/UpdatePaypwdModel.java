/*
 * Sends a change of payment password, with old, new and confirmation values plus a rangkey, under
 * the stored uid and sid. UpdatePaypwd builds the request, serialises it into the json parameter
 * and posts it with a wait dialog. The callback parses a non-null reply into upPayResponse and
 * then notifies listeners.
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
import com.caltavan.ecmobile.protocol.UpdatePaypwdRequest;
import com.caltavan.ecmobile.protocol.UpdatePaypwdResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePaypwdModel extends BaseModel {
	/**
	 * A fresh object for each non-null reply; it holds the partly filled object if fromJson
	 * throws.
	 */
	public UpdatePaypwdResponse upPayResponse;
	private SharedPreferences shared;

	public UpdatePaypwdModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * 修改支付密码
	 */
	public void UpdatePaypwd(String oldpasswd, String newpasswd,
			String confirmpasswd, String rangkey) {
		// This method does not compare newpasswd with confirmpasswd; both go into the request as
		// given.
		UpdatePaypwdRequest upPayRequest = new UpdatePaypwdRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				UpdatePaypwdModel.this.callback(url, object, status);
				if (object != null) {
					try {
						Log.e("修改支付密码返回的数据", object + ".........");

						upPayResponse = new UpdatePaypwdResponse();
						upPayResponse.fromJson(object);
						// Called after upPayResponse is assigned, so a listener sees the parsed
						// reply.
						UpdatePaypwdModel.this.OnMessageResponse(url, object,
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
		upPayRequest.session = session;
		upPayRequest.oldpasswd = oldpasswd;
		upPayRequest.newpasswd = newpasswd;
		upPayRequest.confirmpasswd = confirmpasswd;
		upPayRequest.rangkey = rangkey;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// If toJson throws, params stays empty and the request is sent without the json entry.
			params.put("json", upPayRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/updatePaypwd").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
