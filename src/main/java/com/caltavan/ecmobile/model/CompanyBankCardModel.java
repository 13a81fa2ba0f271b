/*
 * Fetches the company's bank card details. getCompanyCard loads uid and sid from the "userInfo"
 * preferences into the SESSION instance. It posts the session JSON itself, not wrapped under a
 * "session" key, as "json" to /queryCompanyBankCard. A non-null reply is parsed into
 * companyBankCardResponse before OnMessageResponse is called.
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
import com.caltavan.ecmobile.protocol.CompanyBankCardResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBankCardModel extends BaseModel{

	public CompanyBankCardResponse companyBankCardResponse;
	/**
	 * Public, unlike in the other models, and opened once in the constructor.
	 */
	public SharedPreferences shared;
	
	public CompanyBankCardModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	public void getCompanyCard(){
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try{
					CompanyBankCardModel.this.callback(url, jo, status);
					// String.valueOf turns a null reply into the text "null" for the log line.
					Log.e("liuchen公司", String.valueOf(jo));
					if (jo != null) {
						companyBankCardResponse = new CompanyBankCardResponse();
						companyBankCardResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					}
				}catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		SESSION session = SESSION.getInstance();
		session.sid = shared.getString("sid", "");
		session.uid = shared.getString("uid", "");
		
		Map<String,String> params = new HashMap<String,String>();
		try{
			Log.e("liuchen", session.toJson().toString());
			// If serializing fails, params stays empty and the request still goes out without a
			// "json" field.
			params.put("json", session.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url("/queryCompanyBankCard").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
