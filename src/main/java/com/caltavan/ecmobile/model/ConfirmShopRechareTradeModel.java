/*
 * Posts a confirmation for a shop recharge trade and keeps the parsed reply. ConfirmShop packs the
 * trade number, amount, title and pay password, together with the session, into one JSON string.
 * It sends that string as the "json" parameter to /user/confirmShopRechareTrade and shows a
 * progress dialog meanwhile. The callback parses the reply into ShopResponse before it notifies
 * listeners through OnMessageResponse, so they can read the field there.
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
import com.caltavan.ecmobile.protocol.ConfirmShopRechareTradeRequest;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.ShopRechargeResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmShopRechareTradeModel extends BaseModel{
	
	/**
	 * Replaced on every non-null reply that parses; a null or unparsable reply leaves the earlier
	 * value in place.
	 */
	public ShopRechargeResponse ShopResponse;
	private SharedPreferences shared;

	public ConfirmShopRechareTradeModel(Context context) {
		super(context);
		shared =mContext.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
	}
	public void ConfirmShop(String tradeno,String amount,String title,String paypasswd){
		ConfirmShopRechareTradeRequest confirmRequset=new ConfirmShopRechareTradeRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				ConfirmShopRechareTradeModel.this.callback(url, object, status);
				if(object != null){
					try {
						ShopResponse=new ShopRechargeResponse();
						ShopResponse.fromJson(object);
						Log.e("确认充值返回的数据", object + ".........");
						ConfirmShopRechareTradeModel.this.OnMessageResponse(url, object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// The object from SESSION.getInstance() is overwritten with the stored uid and sid, each
		// defaulting to an empty string when not saved.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		confirmRequset.session = session;
		confirmRequset.tradeno=tradeno;
		confirmRequset.amount=amount;
		confirmRequset.title=title;
		confirmRequset.paypasswd=paypasswd;
		Map<String,String> params = new HashMap<String,String>();
		// If serialization throws, the exception is dropped and the request goes out with no
		// "json" parameter.
		try {
			params.put("json", confirmRequset.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/confirmShopRechareTrade").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext,mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
		
				
	}

}
