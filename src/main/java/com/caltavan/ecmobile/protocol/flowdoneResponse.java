/*
 * Parses an order reply's status and data into fresh objects; FlowdoneData builds its ORDER_INFO
 * only from a non-null object, so data.order_info is set only when the reply has a "data" object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of placing an order, which the balance payment screen gets as text. data is always
 * set after fromJson, empty when the reply has no "data".
 */
public class flowdoneResponse extends Model {
	public STATUS status;
	public FlowdoneData data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			data = new FlowdoneData();
			data.fromJson(jsonObject.optJSONObject("data"));
		}
	}
}
