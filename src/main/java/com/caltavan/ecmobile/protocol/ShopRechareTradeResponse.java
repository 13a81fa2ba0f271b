/*
 * Parses the trade reply's status and data, each into a freshly made object, so nothing from an
 * earlier parse survives. ShopRechareTradeData ignores a null object, which leaves code at 0.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of user/shopRechareTrade. data is always set after fromJson, empty when the reply has
 * no "data".
 */
public class ShopRechareTradeResponse extends Model {
	public STATUS status;
	public ShopRechareTradeData data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			data = new ShopRechareTradeData();
			data.fromJson(jsonObject.optJSONObject("data"));
		}
	}
}
