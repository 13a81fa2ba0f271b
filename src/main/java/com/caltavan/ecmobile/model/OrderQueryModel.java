/*
 * Pages through member bills from /user/memberOrder, keeping the rows loaded so far in lists.
 * memberOrder fetches one page with caller-given paging and replaces lists with that page's rows.
 * LoadingOrder then works out the next page from lists.size() at 20 rows per page and appends the
 * reply's rows. memberOrder has to run first, and a new memberOrder call resets the accumulation.
 * Both methods store the parsed reply in oqrResponse before notifying listeners through
 * OnMessageResponse.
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
import com.caltavan.ecmobile.protocol.OrderQueryRequest;
import com.caltavan.ecmobile.protocol.OrderQueryResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged bill query. lists accumulates rows across memberOrder and LoadingOrder, and oqrResponse
 * holds the latest reply with every row loaded so far.
 */
public class OrderQueryModel extends BaseModel {
	public int Succeed=0;
	private SharedPreferences shared;
	public OrderQueryRequest oqRequest;
	public OrderQueryResponse oqrResponse;
	/**
	 * Kept across calls: memberOrder rewrites it, LoadingOrder appends to it, and its size drives
	 * LoadingOrder's page number.
	 */
	private ArrayList<OrderQueryResponse> lists = new ArrayList<OrderQueryResponse>();
	public OrderQueryModel(Context context) {
		super(context);
		shared= mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	/**
	 * 全部账单查询
	 * @param starttime
	 * @param endtime
	 * @param page
	 * @param pageSize
	 * @param status
	 */
	public void memberOrder(final String starttime,final String endtime,final int page,final int pageSize,final int status){
		OrderQueryRequest oqRequest=new OrderQueryRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				OrderQueryModel.this.callback(url, object, status);
				if( object != null ){
					try {
						oqrResponse=new OrderQueryResponse();
						oqrResponse.fromJson(object);
						// Cleared before the check, so a reply without rows empties lists and the
						// next LoadingOrder asks for page 1; the second clear inside the branch
						// has no further effect.
						lists.clear();
						if(oqrResponse.lists!=null&&oqrResponse.lists.size()>0){
							lists.clear();
							lists .addAll(oqrResponse.lists);
						}
						Log.e("全部账单返回的数据", object + ".........");
						OrderQueryModel.this. OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		oqRequest.session=session;
		oqRequest.page=page;
		oqRequest.pageSize=pageSize;
		oqRequest.starttime=starttime;
		oqRequest.endtime=endtime;
		oqRequest.status=status;
		Log.e("请求开始",starttime+"");
		Log.e("请求结束",endtime+"");
		Map<String,String> params = new HashMap<String,String>();
		try {
			Log.e("查询账单请求数据", oqRequest.toJson().toString());
			params.put("json", oqRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/memberOrder").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
		/**
		 * Loads the next page in 20-row pages and appends its rows to lists, which the reply then holds.
		 */
		public void LoadingOrder(final String starttime,final String endtime,final int status){
			OrderQueryRequest oqRequest=new OrderQueryRequest();
			BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
				@Override
				public void callback(String url, JSONObject object, AjaxStatus status) {
					OrderQueryModel.this.callback(url, object, status);
					if( object != null ){
						try {
							oqrResponse=new OrderQueryResponse();
							oqrResponse.fromJson(object);
							// When lists is empty the reply's rows are not added, so lists stays
							// empty and oqrResponse.lists holds only this page.
							if(lists!=null&&lists.size()>0){
								lists .addAll(oqrResponse.lists);
								// oqrResponse.lists becomes a copy of all loaded rows, so later
								// changes to lists do not alter this reply.
								oqrResponse.lists = new ArrayList<OrderQueryResponse>(lists);
							}
							OrderQueryModel.this. OnMessageResponse(url, object, status);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			};
			SESSION session = SESSION.getInstance();
			session.uid = shared.getString("uid", "");
			session.sid = shared.getString("sid", "");
			oqRequest.session=session;
			oqRequest.starttime=starttime;
			// next page number derived from the items already loaded, 20 per page
			oqRequest.page=(int) Math.ceil(lists.size()*1.0/20)+1;
			oqRequest.endtime=endtime;
			// The page formula above assumes that earlier pages, including the one memberOrder
			// fetched, also held 20 rows.
			oqRequest.pageSize=20;
			oqRequest.status=status;
			Map<String,String> params = new HashMap<String,String>();
			try {
				params.put("json", oqRequest.toJson().toString());
			} catch (JSONException e) {
			}
			cb.url("/user/memberOrder").type(JSONObject.class).params(params);
			MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
			aq.progress(pd.mDialog).ajax(cb);
			
		}
}
