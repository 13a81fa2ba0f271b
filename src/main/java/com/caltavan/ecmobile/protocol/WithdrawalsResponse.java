/*
 * Parses the withdrawal reply's status and, from "data", its result code.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of user/withdrawals: code in "data" is 1 when the withdrawal was taken, 502 when the
 * balance is too low and 902 when the pay password is wrong.
 */
public class WithdrawalsResponse extends Model {
	public STATUS status;
	public int code;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				// code stays 0 when "data" or "code" is missing, so it matches none of the
				// documented results.
				code = data.optInt("code");
			}
		}
	}
}
