/*
 * Sends a phone number and a verification code to checkRandCode for the server to check. RandCode
 * fills a RandCodeRequest with the stored session plus mobile and rangCode, and posts it as a json
 * form field while a progress dialog shows. On a non-null reply, the parsed RandCodeResponse is
 * stored in rcResponse before OnMessageResponse fires, so the result is readable from listeners.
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
import com.caltavan.ecmobile.protocol.RandCodeRequest;
import com.caltavan.ecmobile.protocol.RandCodeResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RandCodeModel extends BaseModel {

	public RandCodeResponse rcResponse;
	private SharedPreferences shared;
	
	public RandCodeModel(Context context) {
		super(context);
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	public void RandCode(String phone, String rangCode)
	{
		RandCodeRequest rcquest = new RandCodeRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				Log.e("效验手机验证码返回", jo + "----4");
				// The reply is logged before the base callback, and both happen for a null body
				// too. Only a non-null, parseable body replaces rcResponse and notifies listeners.
				RandCodeModel.this.callback(url, jo, status);
				
				if(jo != null){
					
					try {
						rcResponse = new RandCodeResponse();
						rcResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
				}
			}
			
		};
		SESSION session = SESSION.getInstance();
		// The shared SESSION instance is updated in place. An absent uid or sid becomes an empty
		// string.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		
		rcquest.session = session;
		rcquest.mobile = phone;
		// The field is named rangCode on the request, matching the method parameter, and it is
		// sent as given.
		rcquest.rangCode = rangCode;
		
		Log.e("效验手机验证码rangCode", phone + ".rangCode.." + rangCode);
		
		Map<String, String> params = new HashMap<String, String>();

		try {
			// Unlike the logging-free siblings, a serialisation failure here is printed. params is
			// still left empty and the request goes out without json.
			params.put("json", rcquest.toJson().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		cb.url("checkRandCode").type(JSONObject.class).params(params);
		final  MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		// The dialog is created per call and handed to AQuery, which shows it for the duration of
		// this request.
		aq.progress(pd.mDialog).ajax(cb);
	}

}
