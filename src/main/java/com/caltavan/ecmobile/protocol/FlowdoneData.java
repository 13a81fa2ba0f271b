/*
 * Parses an order reply's data: the order number as a string and the nested "order_info" through
 * ORDER_INFO.fromJson, which leaves its fields null when that object is missing.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" of a placed order's reply: the order's number and the order to pay. order_info is
 * always set after fromJson, empty when the key is missing.
 */
public class FlowdoneData extends Model {
	public String order_sn;
	public ORDER_INFO order_info;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			order_sn = jsonObject.optString("order_sn");
			order_info = new ORDER_INFO();
			order_info.fromJson(jsonObject.optJSONObject("order_info"));
		}
	}
}
