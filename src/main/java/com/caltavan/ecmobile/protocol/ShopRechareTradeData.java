/*
 * Reads the trade result: code via optInt, 0 when missing, and the trade number via optString; a
 * null object leaves both unchanged.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" of a user/shopRechareTrade reply: code 200 when the trade was made, and its number.
 */
public class ShopRechareTradeData extends Model {
	public int code;
	public String tradeno;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			code = jsonObject.optInt("code");
			tradeno = jsonObject.optString("tradeno");
		}
	}
}
