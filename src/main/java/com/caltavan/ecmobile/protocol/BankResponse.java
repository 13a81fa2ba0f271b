/*
 * Fills the bank's name and logo url from a JSON object; optString turns missing keys into empty
 * strings, and a null object leaves both fields as they were.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank of a saved card as user/bankInfo gives it: its name and the url of its logo.
 */
public class BankResponse extends Model {
	public String Bankname;
	public String Logo;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			Bankname = jsonObject.optString("Bankname");
			Logo = jsonObject.optString("Logo");
		}
	}
}
