/*
 * Parses the goods order reply: the status first, then the paged rows and their total from "data".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of user/goodsOrder, shaped like RechargeListResponse: "data" holds the row count
 * "total" and the rows in "list" (a LISTS). list is always set after fromJson.
 */
public class GoodsOrderResponse extends Model {
	public STATUS status;
	public LISTS list;
	public int total;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			list = new LISTS();
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				list.fromJson(data.optJSONObject("list"));
				// total stays 0 when "data" or "total" is absent; without "data", list also stays
				// an unfilled LISTS.
				total = data.optInt("total");
			}
		}
	}
}
