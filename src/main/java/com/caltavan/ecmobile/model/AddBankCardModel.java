/*
 * Wraps the bank-card endpoints. Each public method copies uid and sid from the "userInfo"
 * preferences onto the SESSION instance, serializes a request into one "json" form parameter, and
 * posts it through aq while a hold-on dialog shows. When a reply arrives, the callback first runs
 * the base model's callback. On a non-null reply it then parses into the public response field for
 * that endpoint and calls OnMessageResponse, so a listener reads the field that matches the url it
 * receives. A null reply leaves the old field value in place and notifies nobody, and parse errors
 * are only printed.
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
import com.caltavan.ecmobile.protocol.ADDCARD;
import com.caltavan.ecmobile.protocol.AddBankCardRequest;
import com.caltavan.ecmobile.protocol.AddBankCardResponse;
import com.caltavan.ecmobile.protocol.BankdetailsRequest;
import com.caltavan.ecmobile.protocol.BankdetailsResponse;
import com.caltavan.ecmobile.protocol.DelBankCardRequest;
import com.caltavan.ecmobile.protocol.DelBankCardResponse;
import com.caltavan.ecmobile.protocol.QueryBanksRequest;
import com.caltavan.ecmobile.protocol.QueryBanksResponse;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;
import com.caltavan.ecmobile.protocol.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardModel extends BaseModel {
	/**
	 * Opened once in the constructor; every request reads uid and sid from it, defaulting to empty
	 * strings when they are absent.
	 */
	private SharedPreferences shared;
	public ArrayList<ADDCARD> addcardList = new ArrayList<ADDCARD>();
	/**
	 * Each response field holds the last parsed reply of one endpoint and is replaced by a fresh
	 * object on every non-null reply, so read it inside the matching OnMessageResponse.
	 */
	public BankdetailsResponse bdr;
	public QueryBanksResponse queryres;
	public QueryUserBankCardResponse qubc;
	public DelBankCardResponse delresponse;
	public AddBankCardResponse addbankresponse;
	public int Succeed = 0;

	public AddBankCardModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);

	}

	/**
	 * Posts the session-only QueryBanksRequest to /user/queryBanks; the parsed reply lands in
	 * queryres.
	 */
	public void querybanks() {
		QueryBanksRequest request = new QueryBanksRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base callback runs before the null check, so it also sees failed requests
				// with a null jo.
				AddBankCardModel.this.callback(url, jo, status);
				try {
					Log.e("查询支持银行返回的数据", jo + ".........");

					if (jo != null) {
						queryres = new QueryBanksResponse();
						queryres.fromJson(jo);
						
						// Listeners are notified only after fromJson succeeds; a JSONException
						// skips the notification.
						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
			}

		};
		// The session is refreshed from preferences before each request so it carries the
		// currently stored login.
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
	
		request.session = session;

		Map<String, String> params = new HashMap<String, String>();
		// If toJson throws, params stays empty and the request is still sent without a "json"
		// field.
		try {
			Log.e("查询支持银行请求的数据", request.toJson().toString() + "");
			params.put("json", request.toJson().toString());
		} catch (JSONException e1) {

		}
		cb.url("/user/queryBanks").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Builds the body by hand as an object with a single "session" key instead of using a request
	 * class; the parsed reply lands in qubc.
	 */
	public void querybankcard() {
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					AddBankCardModel.this.callback(url, jo, status);

					if (jo != null) {
						Log.e("查询用户银行卡返回数据", jo + "");
						qubc = new QueryUserBankCardResponse();
						qubc.fromJson(jo);

						OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
				
					e.printStackTrace();
				}
			}

		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");

		Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject jsonSession = new JSONObject();
			jsonSession.put("session", session.toJson());
			Log.e("查询用户银行卡请求数据", jsonSession.toString() + "");
			params.put("json", jsonSession.toString());
		} catch (JSONException e1) {

		}
		cb.url("/user/queryBankCard").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Copies bankid, bankcode, openbank, fastpayment and isdefault onto an AddBankCardRequest and
	 * posts it to /user/saveBankCard; the reply is parsed into addbankresponse.
	 */
	public void AddBankCard(int bid, int bankid, String bankcode,
			String openbank, String fastpayment, String isdefault) {
		AddBankCardRequest request = new AddBankCardRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.e("添加银行返回的数据", jo + "");
				AddBankCardModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						addbankresponse = new AddBankCardResponse();
						addbankresponse.fromJson(jo);
						OnMessageResponse(url, jo, status);

					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}

		};
		SESSION session = SESSION.getInstance();
		session.sid = shared.getString("sid", "");
		session.uid = shared.getString("uid", "");

		request.session = session;
		request.bankcode = bankcode;
		request.fastpayment = fastpayment;
		request.isdefault = isdefault;
		request.openbank = openbank;
		request.bankid = bankid;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("添加银行请求的数据", request.toJson().toString());
			params.put("json", request.toJson().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		cb.url("/user/saveBankCard").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Sends the session and the card id bid to /user/delBankCard; the reply is parsed into
	 * delresponse.
	 */
	public void delBankCard(int bid) {
		DelBankCardRequest delrequest = new DelBankCardRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				Log.e("删除银行卡返回的数据", jo + "");
				AddBankCardModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						delresponse = new DelBankCardResponse();
						delresponse.fromJson(jo);

						OnMessageResponse(url, jo, status);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		SESSION session = SESSION.getInstance();
		session.sid = shared.getString("sid", "");
		session.uid = shared.getString("uid", "");

		delrequest.session = session;
		delrequest.bid = bid;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("删除银行卡请求的数据", delrequest.toJson().toString() + "");
			params.put("json", delrequest.toJson().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		cb.url("/user/delBankCard").type(JSONObject.class)
				.params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Sends the session and bid to user/bankInfo; the reply is parsed into bdr before listeners
	 * are notified.
	 */
	public void Querybankdetails(int bid) {
		BankdetailsRequest Queryrequest = new BankdetailsRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				AddBankCardModel.this.callback(url, jo, status);
				try {
					if (jo != null) {
						Log.e("2查询银行卡详情返回的数据", jo + "");
						bdr = new BankdetailsResponse();
						bdr.fromJson(jo);
						OnMessageResponse(url, jo, status);
						// Runs after listeners return and reads bdr.bankcard, so it relies on
						// fromJson having filled bankcard.
						Log.e("2查询银行卡详情返回的数据", bdr.bankcard.Bankcode + "");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		};
		SESSION session = SESSION.getInstance();
		session.sid = shared.getString("sid", "");
		session.uid = shared.getString("uid", "");

		Queryrequest.session = session;
		Queryrequest.bid = bid;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("查询银行卡详情请求的数据", Queryrequest.toJson().toString() + "");
			params.put("json", Queryrequest.toJson().toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		cb.url("user/bankInfo").type(JSONObject.class)
				.params(params);
		// aq.progress takes the dialog so it is shown for the duration of the request.
		MyProgressDialog pd = new MyProgressDialog(mContext,
				mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
