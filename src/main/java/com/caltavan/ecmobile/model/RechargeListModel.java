/*
 * Retrieves recharge records at /user/rechargeList, in two variants. RechargeList sends a time
 * window, a status filter and paging values. RechargeLists sends only the window and status. Both
 * build a RechargeListRequest with the stored uid and sid and post it as one json form field under
 * a progress dialog. Both use the same callback logic: a non-null reply replaces rclResponse and
 * then triggers OnMessageResponse. Because both variants write the same field, whichever reply
 * arrives last is the one left in rclResponse.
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
import com.caltavan.ecmobile.protocol.RechargeListRequest;
import com.caltavan.ecmobile.protocol.RechargeListResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeListModel extends BaseModel {

	public int Succeed = 0;
	public RechargeListResponse rclResponse;
	private SharedPreferences shared;

	public RechargeListModel(Context context) {
		super(context);
		
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	
	/**
	 * starttime and endtime are passed through as strings without parsing. page and pageSize are
	 * copied straight into the request with no range check, so zero or negative values reach the
	 * server unchanged.
	 */
	public void RechargeList(String starttime , String endtime , int page, int pageSize , int status)
	{
		RechargeListRequest rcRequest = new RechargeListRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			// Inside this callback, status is the AjaxStatus parameter, which shadows the int
			// status filter of the enclosing method.
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RechargeListModel.this.callback(url, jo, status);
				if(jo != null){
					try {
						rclResponse = new RechargeListResponse();
						// rclResponse is assigned before the log line and before
						// OnMessageResponse. If fromJson throws, rclResponse keeps the half-filled
						// new object and listeners are not told.
						rclResponse.fromJson(jo);
						Log.e("充值返回的数据", jo + ".........");
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		SESSION session = SESSION.getInstance();
		// The instance from SESSION.getInstance() is modified, not copied, before being attached
		// to the request.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");

		rcRequest.session = session;
		rcRequest.page = page;
		rcRequest.pageSize = pageSize;
		rcRequest.starttime = starttime;
		rcRequest.endtime = endtime;
		rcRequest.status = status;
		
		Map<String, String> params = new HashMap<String, String>();

		try {
			Log.e("充值查询请求数据", rcRequest.toJson().toString() + "");
			// toJson runs twice, once for the log and once for params. If the first call throws,
			// params is never filled and the request goes out without json.
			params.put("json", rcRequest.toJson().toString());
		} catch (JSONException e) {
			
		}
		
		cb.url("/user/rechargeList").type(JSONObject.class).params(params);
		
		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
	}
	/**
	 * page and pageSize are never set here, so the request carries whatever values
	 * RechargeListRequest holds by default. That is the only difference from RechargeList.
	 */
	public void RechargeLists(String starttime , String endtime , int status)
	{
		RechargeListRequest rcRequest = new RechargeListRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				RechargeListModel.this.callback(url, jo, status);
				if(jo != null){
					try {
						rclResponse = new RechargeListResponse();
						rclResponse.fromJson(jo);						
						Log.e("充值返回的数据", jo + ".........");
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};

		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");

		rcRequest.session = session;
		rcRequest.starttime = starttime;
		rcRequest.endtime = endtime;
		rcRequest.status = status;
		
		Map<String, String> params = new HashMap<String, String>();

		try {
			Log.e("充值查询请求数据", rcRequest.toJson().toString() + "");
			params.put("json", rcRequest.toJson().toString());
		} catch (JSONException e) {
			
		}
		
		cb.url("/user/rechargeList").type(JSONObject.class).params(params);
		
		final MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
	}

}
