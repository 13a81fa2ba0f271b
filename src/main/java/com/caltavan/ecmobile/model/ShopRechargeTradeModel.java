/*
 * Asks user/shopRechareTrade to create an in-store recharge trade for an amount; its log tags
 * refer to a generated QR code. ShopRechargeTrade puts the stored uid and sid and the amount into
 * a ShopRechareTradeRequest, then posts it as a json form field while a progress dialog shows. A
 * non-null reply is parsed into ShopResponse before OnMessageResponse, which lets listeners read
 * the result when notified.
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
import com.caltavan.ecmobile.protocol.ShopRechareTradeRequest;
import com.caltavan.ecmobile.protocol.ShopRechareTradeResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRechargeTradeModel extends BaseModel {

	public ShopRechareTradeResponse ShopResponse;
	private SharedPreferences shared;
	
	public ShopRechargeTradeModel(Context context) {
		super(context);
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	public void ShopRechargeTrade(String amount)
	{
		ShopRechareTradeRequest ShopRequest = new ShopRechareTradeRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				// The base callback runs for every reply. ShopResponse is replaced and listeners
				// are notified only when jo is non-null and parses without a JSONException.
				ShopRechargeTradeModel.this.callback(url, jo, status);
				if(jo != null){
					try {
						ShopResponse = new ShopRechareTradeResponse();
						ShopResponse.fromJson(jo);
						Log.e("二维码生成返回:", "" + jo);
						OnMessageResponse(url, jo, status);
					}catch(JSONException e){
						e.printStackTrace();
					}
				}
			}
		};
		
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		// These values are written into the object from SESSION.getInstance(). Missing keys become
		// empty strings.
		session.sid = shared.getString("sid", "");

		ShopRequest.session = session;
		// amount is passed through as a string with no check. Null or empty values go to the
		// server as serialised.
		ShopRequest.amount = amount;
		
		Map<String, String> params = new HashMap<String, String>();
		
		try{
			Log.e("二维码生成:", ShopRequest.toJson().toString() + "");
			// The request is serialised twice. If the first call throws, the empty catch leaves
			// params without json and the call still proceeds.
			params.put("json", ShopRequest.toJson().toString());
		}catch(JSONException e){
			
		}
		
		cb.url("user/shopRechareTrade").type(JSONObject.class).params(params);
		
		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		// The progress call attaches the dialog to this request through AQuery.
		aq.progress(pd.mDialog).ajax(cb);
		
	}

}
