/*
 * Fetches a page or a whole range of transfer records from the server and keeps the parsed result
 * for listeners. Each public method builds a TransferListRequest and fills its session from the
 * stored uid and sid. It serialises the request into a single json parameter and sends it through
 * the inherited aq behind a wait dialog. The reply arrives later in an anonymous BeeCallback,
 * which parses it into transferResponse before notifying listeners through OnMessageResponse. Both
 * methods write to that same field, so whichever reply lands last is the one it holds.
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
import com.caltavan.ecmobile.protocol.TransferListRequest;
import com.caltavan.ecmobile.protocol.TransferListResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferListModel extends BaseModel {
	/**
	 * Replaced with a fresh object on every non-null reply. When the reply is null it keeps its
	 * previous value, which is null before the first reply.
	 */
	public TransferListResponse transferResponse;
	public int Succeed = 0;
	/**
	 * Source of the uid and sid read before every request; a missing key yields an empty string.
	 */
	private SharedPreferences shared;

	public TransferListModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	public void TransferList(String starttime, String endtime, int page,
			int pageSize, int status) {
		TransferListRequest TransRequest = new TransferListRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				// The base callback runs first, then the field is set, and only then are listeners
				// told, so a listener can read transferResponse already filled.
				TransferListModel.this.callback(url, object, status);
				if (object != null) {
					try {
						transferResponse = new TransferListResponse();
						transferResponse.fromJson(object);
						Log.e("转账返回的数据", object + ".........");
						TransferListModel.this.OnMessageResponse(url, object,
								status);
					} catch (JSONException e) {
						// If parsing throws, listeners are not notified and transferResponse keeps
						// the partly filled new object.
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// The object from getInstance is overwritten on each call, so it carries the values stored
		// at send time.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		TransRequest.session = session;
		TransRequest.page = page;
		TransRequest.pageSize = pageSize;
		TransRequest.starttime = starttime;
		TransRequest.endtime = endtime;
		TransRequest.status = status;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("转账请求数据",TransRequest.toJson().toString()+"");
			// If toJson throws, the map stays empty and the request still goes out without a json
			// parameter.
			params.put("json", TransRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/transferList").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		// The dialog is handed to aq so it shows while the request is pending.
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Same request and endpoint as TransferList, but page and pageSize are left untouched on the
	 * new request object.
	 */
	public void TransferLists(String starttime, String endtime, int status) {
		TransferListRequest TransRequest = new TransferListRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				TransferListModel.this.callback(url, object, status);
				if (object != null) {
					try {
						transferResponse = new TransferListResponse();
						transferResponse.fromJson(object);
						Log.e("转账返回的数据", object + ".........");
						TransferListModel.this.OnMessageResponse(url, object,
								status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		TransRequest.session = session;
		TransRequest.starttime = starttime;
		TransRequest.endtime = endtime;
		TransRequest.status = status;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("转账请求数据",TransRequest.toJson().toString()+"");
			params.put("json", TransRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/transferList").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
