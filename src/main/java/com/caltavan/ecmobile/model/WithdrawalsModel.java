/*
 * Submits a withdrawal of an amount to a bank card for the stored user. Withdrawals copies the
 * amount, bank id, account name, card number, captcha code and payment password into a
 * WithdrawalsRequest. It posts the request as the json parameter behind a wait dialog. The
 * callback parses a non-null reply into withResponse before calling OnMessageResponse.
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
import com.caltavan.ecmobile.protocol.WithdrawalsRequest;
import com.caltavan.ecmobile.protocol.WithdrawalsResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsModel extends BaseModel {
	public int Succeed = 0;
	/**
	 * Only meaningful after OnMessageResponse fires; before that it is null or holds the previous
	 * reply.
	 */
	public WithdrawalsResponse withResponse;
	private SharedPreferences shared;

	public WithdrawalsModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * amount travels as a string and is not parsed here, so its format is whatever the caller
	 * passes; bankid is the only numeric field.
	 */
	public void Withdrawals(String amount, int bankid, String accountname,
			String cardno, String captchacode, String paypasswd) {
		WithdrawalsRequest withRequest = new WithdrawalsRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				WithdrawalsModel.this.callback(url, object, status);
				if (object != null) {
					try {
						Log.e("提现返回的数据", object + "");
						withResponse = new WithdrawalsResponse();
						withResponse.fromJson(object);
						WithdrawalsModel.this.OnMessageResponse(url, object,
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
		withRequest.session = session;
		withRequest.amount = amount;
		withRequest.bankid = bankid;
		withRequest.accountname = accountname;
		withRequest.cardno = cardno;
		withRequest.captchacode = captchacode;
		withRequest.paypasswd = paypasswd;
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A JSONException leaves params empty and the request still goes out.
			params.put("json", withRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/withdrawals").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

}
