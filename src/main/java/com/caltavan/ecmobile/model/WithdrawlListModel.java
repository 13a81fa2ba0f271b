/*
 * Loads the user's withdrawal records from the server endpoint "/user/withdrawalList". Both public
 * methods fill a WithdrawlListRequest and attach the shared SESSION after loading its uid and sid
 * from the "userInfo" preferences. They send the request's JSON as the "json" form parameter while
 * a progress dialog is shown. When a non-null JSON reply arrives, it is parsed into wdlResponse
 * before OnMessageResponse notifies listeners, so listeners can read the parsed result at once.
 * WithdrawlLists differs from WithdrawlList only in not setting page or pageSize.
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
import com.caltavan.ecmobile.protocol.WithdrawlListRequest;
import com.caltavan.ecmobile.protocol.WithdrawlListResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawlListModel extends BaseModel {
	public WithdrawlListResponse wdlResponse;
	public int Succeed = 0;
	private SharedPreferences shared;

	public WithdrawlListModel(Context context) {
		super(context);
		// Both request methods read uid and sid from this preferences file on every call, so a
		// login saved later is picked up by the next request.
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * Paged query: page and pageSize are copied as given, and starttime, endtime and status go
	 * into the same request object.
	 */
	public void WithdrawlList(String starttime, String endtime, int page,
			int pageSize, int status) {
		WithdrawlListRequest wdRequest = new WithdrawlListRequest();

		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base model's handling runs first, for every reply including a null one; the
				// parsing below only runs when a body was received.
				WithdrawlListModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						wdlResponse = new WithdrawlListResponse();
						// If fromJson throws, OnMessageResponse is skipped, so listeners are not
						// told about a reply that failed to parse.
						wdlResponse.fromJson(jo);
						Log.e("提现返回的数据3", jo + ".........");
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// This writes into the SESSION singleton, which other code may share. A missing key stores
		// "", so a logged-out user sends empty credentials.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		wdRequest.session = session;
		wdRequest.page = page;
		wdRequest.pageSize = pageSize;
		wdRequest.starttime = starttime;
		wdRequest.endtime = endtime;
		wdRequest.status = status;
		Map<String, String> params = new HashMap<String, String>();
		// If toJson throws, params stays empty and the request is still sent, with no "json"
		// field.
		try {
			Log.e("提现查询请求数据", wdRequest.toJson().toString());
			params.put("json", wdRequest.toJson().toString());
		} catch (JSONException e) {

		}

		cb.url("/user/withdrawalList").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		// The dialog is handed to the query so it is shown while the request runs.
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Same request and reply handling as WithdrawlList, but page and pageSize are left as the
	 * request object holds them by default.
	 */
	public void WithdrawlLists(String starttime, String endtime,
			int status) {
		WithdrawlListRequest wdRequest = new WithdrawlListRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				WithdrawlListModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						wdlResponse = new WithdrawlListResponse();
						wdlResponse.fromJson(jo);
						Log.e("提现返回的数据3", jo + ".........");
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
		wdRequest.session = session;
		wdRequest.starttime = starttime;
		wdRequest.endtime = endtime;
		wdRequest.status = status;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("提现查询请求数据", wdRequest.toJson().toString());
			params.put("json", wdRequest.toJson().toString());
		} catch (JSONException e) {

		}

		cb.url("/user/withdrawalList").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
