/*
 * Requests payment data for an order from the checkout upmp endpoint. pay fills an UpopRequest
 * with the stored sid and uid, the order id, the trade number and an empty frontEndUrl. It posts
 * the request as the json parameter with a wait dialog and hands the reply to listeners.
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
import com.caltavan.ecmobile.protocol.UpopRequest;
import com.caltavan.ecmobile.protocol.UpopResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpopModel extends BaseModel{
	
	/**
	 * Unlike the other models, this is reset to an empty UpopResponse on every reply, even a null
	 * one, so after a null reply it holds no data from an earlier one.
	 */
	public UpopResponse upopres;
	public SharedPreferences share;
	public UpopModel(Context context) {
		super(context);
		// This opens the same "userInfo" file the other models open.
		share = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		
	}
	
	public void pay(String order_id,String tradeno){
		final UpopRequest upopreq = new UpopRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				UpopModel.this.callback(url, object, status);
				try {
					Log.e("upop_debug", "银联支付返回数据："+object+"--访问的地址："+url+"---状态"+status.getCode());
					upopres = new UpopResponse();
					if(object!=null){
					upopres.fromJson(object);
					// Listeners are notified only for a non-null reply that parses.
					UpopModel.this.OnMessageResponse(url, object, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		};
		
		// The session fields are set on the request's own session object rather than on
		// SESSION.getInstance().
		upopreq.session.sid = share.getString("sid", "");
		upopreq.session.uid = share.getString("uid", "");	
		upopreq.order_id = order_id;
		upopreq.tradeno = tradeno;
		upopreq.frontEndUrl = "";
		Map<String,String> params = new HashMap<String, String>();
		try {
			Log.e("upop_debug", "银联支付传送数据："+ upopreq.toJson().toString());
			params.put("json",upopreq.toJson().toString());
		} catch (Exception e) {
		}
		cb.url("/checkout/upmp").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
