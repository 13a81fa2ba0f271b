/*
 * Starts a recharge of the given amount at /user/recharge. rechare builds a RechargeRequest with
 * its own SESSION object filled from the stored uid and sid. It posts the request as a json form
 * field while a progress dialog shows. A non-null reply is parsed into rechargeresp before
 * OnMessageResponse is called, so listeners can read it.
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
import com.caltavan.ecmobile.protocol.RechargeRequest;
import com.caltavan.ecmobile.protocol.RechargeResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeModel extends BaseModel{

	public RechargeResponse rechargeresp;
	/**
	 * Unlike the sibling models, this preferences handle is public.
	 */
	public SharedPreferences shared;
	public RechargeModel(Context context)
	{
		super(context);
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	public void rechare(String amount)
	{
		RechargeRequest rechageRequest = new RechargeRequest();
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status){
				try{
					// Here the base callback sits inside the try, but only fromJson declares
					// JSONException. A parse failure therefore skips OnMessageResponse and leaves
					// rechargeresp as the new, partly filled object.
					RechargeModel.this.callback(url,jo,status);
					if(jo!=null){
						rechargeresp = new RechargeResponse();
						rechargeresp.fromJson(jo);
						OnMessageResponse(url, jo, status);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		};
		
		// A new SESSION is created rather than taken from SESSION.getInstance(), so this call
		// leaves the shared instance's uid and sid untouched.
		rechageRequest.session = new SESSION();
		rechageRequest.session.sid = shared.getString("sid","");
		rechageRequest.session.uid = shared.getString("uid", "");
		// amount is sent as the string given, with no numeric validation at this point.
		rechageRequest.amount = amount;

		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("devuser", rechageRequest.toJson().toString());
			// If serialisation throws, the failure is printed, params stays empty, and the request
			// is still sent.
			params.put("json", rechageRequest.toJson().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		cb.url("/user/recharge").type(JSONObject.class).params(params);

		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
	}

}
