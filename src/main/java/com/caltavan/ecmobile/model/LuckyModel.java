/*
 * Checks the lottery state for the stored user. initLucky posts a request carrying just the
 * session from preferences to /islottery, with no progress dialog. The callback keeps only the
 * "status" object of the reply in s.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.STATUS;
import com.caltavan.ecmobile.protocol.userinfoRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyModel extends BaseModel {

	public STATUS s;	
	public SharedPreferences shared;

	public LuckyModel(Context context) {
		super(context);
		shared = mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
	}
	
	public void initLucky() {
		
		userinfoRequest request = new userinfoRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				
				LuckyModel.this.callback(url, jo, status);
				// s is replaced before the null check, so a null reply leaves a fresh STATUS that
				// was never filled rather than the previous one.
				s = new STATUS();
				
				if (jo != null) {
					try {
						s.fromJson(jo.optJSONObject("status"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				// The base callback above is the sole notification here; unlike the other models,
				// no OnMessageResponse call is made.
				Log.e("pengweixin", "Json:" + jo);
				
			}
		};
		
		SESSION session = SESSION.getInstance();
		session.sid = shared.getString("sid", "");
		session.uid = shared.getString("uid","");
		request.session = session;
		
		Map<String,String> params = new HashMap<String,String>();
		
		try {
			Log.e("pengweixin", "to:" + request.toJson().toString());
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
		}
		
		cb.url("/islottery").type(JSONObject.class).params(params);
		aq.ajax(cb);
		
	}

}
