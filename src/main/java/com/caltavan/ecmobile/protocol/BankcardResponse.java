/*
 * Fills the card number and opening bank from a JSON object; optString turns missing keys into
 * empty strings, and a null object changes nothing.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A member's saved card as user/bankInfo gives it: the card number and the opening bank.
 */
public class BankcardResponse extends Model {
	public String Bankcode;
	public String Openbank;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			Bankcode = jsonObject.optString("Bankcode");
			Openbank = jsonObject.optString("Openbank");
		}
	}
}
