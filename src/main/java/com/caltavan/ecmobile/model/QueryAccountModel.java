/*
 * Asks the server for the logged-in user's account data at /user/account. queryaccount builds a
 * request that carries the uid and sid saved in the userInfo preferences. It sends that request as
 * a single json form field while a progress dialog is shown. On a non-null reply it stores the
 * parsed QueryAccountResponse in qar before calling OnMessageResponse, so listeners can read qar
 * as soon as they are notified.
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
import com.caltavan.ecmobile.protocol.QueryAccountRequest;
import com.caltavan.ecmobile.protocol.QueryAccountResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAccountModel extends BaseModel{

	public int Succeed = 0;
	public QueryAccountResponse qar;
	private SharedPreferences shared;
	
	public QueryAccountModel(Context context)
	{
		super(context);
		
		// Missing uid or sid keys in this preferences file come back as empty strings when the
		// request is built.
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	public void queryaccount()
	{
			QueryAccountRequest request = new QueryAccountRequest();
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				public void callback(String url, JSONObject jo, AjaxStatus status) {
					// The base callback runs for every reply, including a null body. qar is
					// replaced and listeners are notified only when the body is a JSONObject that
					// parses; otherwise qar keeps whatever it held before.
					QueryAccountModel.this.callback(url, jo, status);
					if(jo != null){
						try {
							Log.e("查询账户余额返回的数据", jo + ".........");
							qar = new QueryAccountResponse();
							qar.fromJson(jo);
							OnMessageResponse(url, jo, status);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};

			SESSION session = SESSION.getInstance();
			// These values are written into the object returned by SESSION.getInstance(), not into
			// a fresh one, so anything else holding that instance sees them.
			session.uid = shared.getString("uid", "");
			session.sid = shared.getString("sid", "");

			request.session = session;
			
			Map<String, String> params = new HashMap<String, String>();
	
			try {
				Log.e("查询账户余额请求的数据", request.toJson().toString() + "!!!!!7");
				// If toJson throws, the empty catch leaves params without a json entry and the
				// request is still sent.
				params.put("json", request.toJson().toString());
			} catch (JSONException e) {
			}
			
			cb.url("/user/account").type(JSONObject.class).params(params);

			final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
			aq.progress(pd.mDialog).ajax(cb);
		}

}
