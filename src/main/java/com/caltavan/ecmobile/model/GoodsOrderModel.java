/*
 * Queries shopping bills and keeps the parsed reply in goResponse. Both methods fill a
 * GoodsOrdeRequest with the session, a time range and a status, and post it as one JSON string
 * under "json" to user/goodsOrder with a progress dialog. Their callbacks parse the reply, store
 * it, then notify listeners through OnMessageResponse. GoodsOrder also sets page and pageSize;
 * GoodsOrders leaves them at whatever the new request holds by default. Each reply overwrites
 * goResponse, so when calls overlap the field holds whichever reply arrived last.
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
import com.caltavan.ecmobile.protocol.GoodsOrdeRequest;
import com.caltavan.ecmobile.protocol.GoodsOrderResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsOrderModel extends BaseModel{
	
	public int Succeed=0;
	/**
	 * Rebuilt on each non-null reply that parses; a null reply or a JSONException leaves the
	 * previous value and skips the listener call.
	 */
	public GoodsOrderResponse goResponse;
	private SharedPreferences shared;

	public GoodsOrderModel(Context context) {
		super(context);
		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	/**
	 * 购物账单查询
	 * @param starttime
	 * @param endtime
	 * @param page
	 * @param pageSize
	 * @param status
	 */
	public void GoodsOrder(final String starttime,final String endtime,final int page,final int pageSize,final int status){
		GoodsOrdeRequest goRequest =new GoodsOrdeRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				// Inside the callback, status is the AjaxStatus parameter, which shadows the int
				// status of the enclosing method.
				GoodsOrderModel.this.callback(url, object, status);
				if( object != null ){
					try {
						goResponse=new GoodsOrderResponse();
						goResponse.fromJson(object);
						Log.e("购物账单查询返回的数据", object + ".........");
						GoodsOrderModel.this. OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// Writes the stored uid and sid into the object SESSION.getInstance() returns, which the
		// other models in this package also write before their requests.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		goRequest.session=session;
		goRequest.page=page;
		goRequest.pageSize=pageSize;
		goRequest.starttime=starttime;
		goRequest.endtime=endtime;
		goRequest.status=status;
		Log.e("购物状态请求",status+"");
		Map<String,String> params = new HashMap<String,String>();
		try {
			// toJson runs twice, once for the log and once for the parameter; a JSONException from
			// either call drops the "json" parameter silently.
			Log.e("购物账单查询请求数据", goRequest.toJson().toString());
			params.put("json", goRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/goodsOrder").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);	
	}
	public void GoodsOrders(String starttime,String endtime,int status){
		GoodsOrdeRequest goRequest =new GoodsOrdeRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				GoodsOrderModel.this.callback(url, object, status);
				if( object != null ){
					try {
						goResponse=new GoodsOrderResponse();
						goResponse.fromJson(object);
						Log.e("购物账单查询返回的数据", object + ".........");
						GoodsOrderModel.this. OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		goRequest.session=session;
		goRequest.starttime=starttime;
		goRequest.endtime=endtime;
		goRequest.status=status;
		Map<String,String> params = new HashMap<String,String>();
		try {
			Log.e("购物账单查询请求数据", goRequest.toJson().toString());
			params.put("json", goRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/goodsOrder").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
		
	}

}
