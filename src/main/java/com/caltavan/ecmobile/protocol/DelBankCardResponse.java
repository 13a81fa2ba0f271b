/*
 * Parses the delete reply's status and the result code found in "data".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of /user/delBankCard: code in "data" is 1 when the card was deleted, 502 when the
 * delete failed and 503 when there is no such card.
 */
public class DelBankCardResponse extends Model {
	public STATUS status;
	/**
	 * Stays 0 when "data" or its "code" is missing; none of the documented codes uses 0.
	 */
	public int code;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				code = data.optInt("code");
			}
		}
	}
}
