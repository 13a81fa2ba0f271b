/*
 * Copies the four bill fields from JSON as strings via optString, so missing keys become empty
 * strings and no number is parsed; a null object leaves all fields null.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods order of a shopping bill row. Createdt is in seconds since the epoch, "0" or "" while
 * unpaid; Amout is the amount as the server sent it.
 */
public class GoodsAll extends Model {
	public String Createdt;
	public String Amout;
	public String Title;
	public String Tradeno;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			Createdt = json.optString("Createdt");
			Amout = json.optString("Amout");
			Title = json.optString("Title");
			Tradeno = json.optString("Tradeno");
		}
	}
}
