/*
 * Pays an order from the account balance. pay copies the order id, amount, pay password and random
 * code, plus uid and sid from the "userInfo" preferences, into a BalanceRequest and posts it as
 * "json" to /checkout/balance. The callback runs the base callback, then on a non-null reply
 * parses balanceres before calling OnMessageResponse; a parse error is only printed.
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
import com.caltavan.ecmobile.protocol.BalanceRequest;
import com.caltavan.ecmobile.protocol.BalanceResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceModel extends BaseModel {
	private SharedPreferences shared;
	public BalanceResponse balanceres;

	public BalanceModel(Context context) {
		super(context);

		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public void pay(String order_id,String paypasswd,String randcode,String amout) {
		BalanceRequest request = new BalanceRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try{
					BalanceModel.this.callback(url, jo, status);
					Log.e("liuchen", "余额支付返回的数据："+jo);
					if (jo != null) {
						balanceres = new BalanceResponse();
						balanceres.fromJson(jo);
						
						OnMessageResponse(url, jo, status);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		};

		// Writes straight into request.session rather than SESSION.getInstance, so it relies on
		// BalanceRequest supplying its own session object.
		request.session.sid = shared.getString("sid", "");
		request.session.uid = shared.getString("uid", "");
		request.order_id = order_id;
		request.amout = amout;
		request.paypasswd = paypasswd;
		request.randcode = randcode;

		Map<String, String> params = new HashMap<String, String>();

		try {
			// the request carries the pay password, so only the order id is logged
			Log.e("liuchen", "余额支付传送的数据："+order_id);
			// Any exception while serializing leaves params empty, and the request is still posted
			// without a "json" field.
			params.put("json", request.toJson().toString());
		} catch (Exception e) {
			
		}
		// The dialog passed to aq.progress is shown while the payment request runs.
		cb.url("/checkout/balance").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
