/*
 * Sends a mobile verification code request. registered puts the phone number, message code, money,
 * flow number and stored sid on a PhoneVerRequest. It posts the request as JSON under "json" to
 * /mobileCaptcha with a progress dialog. The callback parses the reply into phoneresponse before
 * notifying listeners.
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
import com.caltavan.ecmobile.protocol.PhoneVerRequest;
import com.caltavan.ecmobile.protocol.PhoneVerResponse;
import com.caltavan.ecmobile.protocol.STATUS;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerModel extends BaseModel {

public STATUS responseStatus;
/**
 * Replaced on each non-null reply that parses; unchanged when the reply is null.
 */
public PhoneVerResponse phoneresponse;
private SharedPreferences shared;
	public PhoneVerModel(Context context) {
		super(context);
		shared=mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	public void registered(String phone,String msgCode,String money,String flowno){
		PhoneVerRequest request = new PhoneVerRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				// Logs the raw reply before the base callback runs, so null replies are logged
				// too.
				Log.e("手机验证码返回的", object+"----4");
				PhoneVerModel.this.callback(url, object, status);
				if(object!=null){
					try {
						phoneresponse=new PhoneVerResponse();
						phoneresponse.fromJson(object);
						PhoneVerModel.this.OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				}
		};
		request.mobile_phone=phone;
		// No SESSION or uid is sent here, only the sid, which falls back to the literal "sid" when
		// none is saved, unlike the empty default the other models use.
		request.sid=shared.getString("sid", "sid");
		request.msgCode=msgCode;
		request.money=money;
		request.flowno=flowno;
		Map<String,String> params = new HashMap<String,String>();
		try {
			Log.e("手机验证码请求", request.toJson().toString());
		params.put("json", request.toJson().toString());
		} catch (JSONException e) {
		e.printStackTrace();
		}
		cb.url("/mobileCaptcha").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
