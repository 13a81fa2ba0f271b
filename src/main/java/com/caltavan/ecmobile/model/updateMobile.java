/*
 * Asks the server, at "user/updateMobile", to change the user's mobile number. The request carries
 * the new number and a key value, plus the SESSION singleton filled from the "userInfo"
 * preferences. A non-null JSON reply is parsed into udpResponse before OnMessageResponse notifies
 * listeners. A progress dialog is shown while the request runs.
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
import com.caltavan.ecmobile.protocol.UpdatephoneRequest;
import com.caltavan.ecmobile.protocol.UpdatephoneResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class updateMobile extends BaseModel {
	public UpdatephoneResponse udpResponse;
	private SharedPreferences shared;

	public updateMobile(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

	}

	public void updatephone(String phone, String rangkey) {
		UpdatephoneRequest udpquest = new UpdatephoneRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The raw reply is logged before any handling, so null replies are logged too.
				Log.e("修改手机号码返回", jo + "----4");
				
				updateMobile.this.callback(url, jo, status);
				if (jo != null) {
					try {
						udpResponse = new UpdatephoneResponse();
						udpResponse.fromJson(jo);
						// It is reached only after udpResponse is assigned and parsed, so
						// listeners see the new result. A JSONException skips notification.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// The shared SESSION singleton is overwritten with stored credentials, and missing keys
		// become "".
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		udpquest.session = session;

		udpquest.mobile = phone;
		udpquest.rangkey = rangkey;
		Log.e("修改手机号码请求", phone + rangkey);
		Map<String, String> params = new HashMap<String, String>();
		// On a serialization failure the trace is printed and the request still goes out, without
		// a "json" parameter.
		try {

			Log.e("修改手机号码", udpquest.toJson().toString() + "----3");
			params.put("json", udpquest.toJson().toString());
		} catch (JSONException e) {

			e.printStackTrace();
		}
		

		cb.url("user/updateMobile").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);

	}
}
