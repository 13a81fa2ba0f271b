/*
 * Looks up an in-store recharge by order number at /user/queryShopRechare. QueryRechare puts the
 * stored uid and sid and the given orderno into a QueryShopRequest and posts it as a json form
 * field under a progress dialog. A non-null reply is parsed into a new QueryShopRechareResponse,
 * assigned to QueryResponse, and only then announced through OnMessageResponse.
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
import com.caltavan.ecmobile.protocol.QueryShopRechareResponse;
import com.caltavan.ecmobile.protocol.QueryShopRequest;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryShopRechareModel extends BaseModel {

	public QueryShopRechareResponse QueryResponse;
	private SharedPreferences shared;
	
	public QueryShopRechareModel(Context context) {
		super(context);
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		
	}
	
	public void QueryRechare(String orderno)
	{
		QueryShopRequest QueryRequest = new QueryShopRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status){
				// The base callback and the log both run even when jo is null. In that case
				// QueryResponse is left unchanged and OnMessageResponse is not called.
				QueryShopRechareModel.this.callback(url, jo, status);
				Log.e("到店充值查询返回", jo + ".........");
				if(jo != null){
					try {
						QueryResponse = new QueryShopRechareResponse();
						QueryResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
				
			}
		};
		
		
		SESSION session = SESSION.getInstance();
		// This mutates the instance from SESSION.getInstance() in place.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");

		QueryRequest.session = session;
		// orderno is passed through unchecked. A null or empty value goes into the request exactly
		// as toJson serialises it.
		QueryRequest.orderno = orderno;
		
		try {
			Log.e("到店充值详情请求", QueryRequest.toJson().toString() + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Map<String, String> params = new HashMap<String, String>();
		
		try {
			// The request is serialised a second time here. If the logging attempt above threw,
			// this attempt will normally throw too, and params then has no json entry.
			params.put("json", QueryRequest.toJson().toString());
		} catch (JSONException e) {
		}
		
		// The AQuery progress call ties the "hold on" dialog to this request.
		cb.url("/user/queryShopRechare").type(JSONObject.class).params(params);
		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
	}
	

}
