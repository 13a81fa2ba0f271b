/*
 * Submits an offline recharge and keeps the parsed reply. offrecharge sets both bank ids and both
 * card numbers, the amount, the account name and the bank number on the request. It posts the
 * request to /user/offRecharge under "json" with a progress dialog. The callback parses the reply
 * into offrecharesp, then calls OnMessageResponse.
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
import com.caltavan.ecmobile.protocol.offrechargeRequest;
import com.caltavan.ecmobile.protocol.offrechargeResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OffRechargeModel extends BaseModel {
	
	/**
	 * Replaced on each non-null reply that parses; left unchanged when the reply is null.
	 */
	public offrechargeResponse offrecharesp;
	public SharedPreferences shared;

	public OffRechargeModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
	}
	
	public void offrecharge(int rbankid,String rbankcardno,String amount,String cardno,int bankid,String accountname,String bankno){
		
		offrechargeRequest request = new offrechargeRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>()
		{
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) 
			{
				try 
				{
					// The base callback sits inside the try, so a JSONException from parsing is
					// printed and OnMessageResponse is skipped, while the base callback has
					// already run.
					OffRechargeModel.this.callback(url, object, status);
					if( object != null )
					{
						offrecharesp = new offrechargeResponse();
						offrecharesp.fromJson(object);
						OnMessageResponse(url, object, status);
					}
					
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
			}
		};
		
		// The request references the SESSION singleton itself, and the next two lines overwrite
		// its uid and sid from preferences.
		request.session = SESSION.getInstance();
		request.session.uid = shared.getString("uid", "");
		request.session.sid = shared.getString("sid", "");
		request.rbankid = rbankid;
		request.rbankcardno = rbankcardno;
		request.amount = amount;
		request.cardno = cardno;
		request.bankid = bankid;
		request.accountname = accountname;
		request.bankno = bankno;
		
		Map<String,String> params = new HashMap<String,String>();
		
		try 
		{
			Log.e("pengweixin", "rbankid" + rbankid + "--amount" + amount + "--bankid" + bankid);
			params.put("json", request.toJson().toString());
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		
		cb.url("/user/offRecharge").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
