/*
 * Converts an order between JSON and fields in both directions using the same four keys, so
 * feeding toJson's output back to fromJson gives the same values.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order to pay. Screens hand it to each other as the text of toJson, and the amount stays the
 * string the server sent.
 */
public class ORDER_INFO extends Model {
	public String order_id;
	public String order_sn;
	public String order_amount;
	public String subject;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			order_id = jsonObject.optString("order_id");
			order_sn = jsonObject.optString("order_sn");
			order_amount = jsonObject.optString("order_amount");
			subject = jsonObject.optString("subject");
		}
	}

	/**
	 * A null field drops its key, and fromJson's optString then turns the missing key into an
	 * empty string, so a null order_id comes back empty rather than null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("order_id", order_id);
		localItemObject.put("order_sn", order_sn);
		localItemObject.put("order_amount", order_amount);
		localItemObject.put("subject", subject);
		return localItemObject;
	}
}
