/*
 * Fetches the list of payment methods. getPayway builds a new SESSION from the stored sid and uid
 * and sends that session itself as the "json" parameter to /order/getPaymethod, with a progress
 * dialog. The callback keeps the reply status in st and the methods in data.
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
import com.caltavan.ecmobile.protocol.Payway;
import com.caltavan.ecmobile.protocol.PaywayResponse;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.STATUS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaywayModel extends BaseModel{

	public STATUS st;
	private SharedPreferences share;
	/**
	 * Replaced on a reply whose succeed is 1, and emptied if that reply lists none; any other
	 * status leaves the earlier entries.
	 */
	public ArrayList<Payway> data = new ArrayList<Payway>();

	public PaywayModel(Context context) {
		super(context);
		share = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}	
	
	public void getPayway() {
		 
		// A fresh SESSION rather than the getInstance() singleton, so this request leaves the
		// shared session untouched.
		SESSION session = new SESSION();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				PaywayModel.this.callback(url, jo, status);
				
				try {
					if(jo != null){
						Log.e("pengweixin",jo.toString());
						PaywayResponse paywayres = new PaywayResponse();
						paywayres.fromJson(jo);
						st = paywayres.status;
						if(st.succeed == 1){
							data.clear();
							
							if(paywayres.list !=null && paywayres.list.size() >0 ){
								data.addAll(paywayres.list);
							}
							
						}
						
						// Listeners are notified whether or not succeed is 1, so they need to
						// check st before reading data.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		session.sid = share.getString("sid", "");
	    session.uid = share.getString("uid","");
	    
		
		Map<String,String> params = new HashMap<String,String>();
		
		try {
			Log.e("pengweixin", session.toJson().toString());
			params.put("json", session.toJson().toString());
		} catch (JSONException e) {
		}
		
		cb.url("/order/getPaymethod").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
        aq.progress(pd.mDialog).ajax(cb);
		
	}
	
	
}
