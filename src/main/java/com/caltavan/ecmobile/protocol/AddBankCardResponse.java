/*
 * Reply to a bank card request: a nested STATUS and an integer succeed flag. optInt makes a
 * missing "succeed" read as 0.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardResponse extends Model {

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A fresh STATUS replaces any earlier one on every parse, even when "status" is
			// missing and null is passed in.
			STATUS status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			this.status = status;
			this.succeed = jsonObject.optInt("succeed");

		}
	}

	public STATUS status;

	public int succeed;

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		// A null status is left out, so toJson works on an object that was never parsed.
		if (status != null) {
			itemObject.put("status", status.toJson());
		}

		itemObject.put("succeed", succeed);
		return itemObject;
	}

}
