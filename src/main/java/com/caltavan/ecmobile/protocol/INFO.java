/*
 * Reads the trade's amount and title as strings; missing keys become empty strings, and a null
 * object changes nothing.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-store recharge trade as /user/queryShopRechare gives it: its amount and title.
 */
public class INFO extends Model {
	public String Amout;
	public String Title;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			Amout = jsonObject.optString("Amout");
			Title = jsonObject.optString("Title");
		}
	}
}
