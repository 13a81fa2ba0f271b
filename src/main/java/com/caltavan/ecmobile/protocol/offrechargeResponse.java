/*
 * Reads the reply of the offline recharge request, taking only its status object and only when a
 * JSON object is given.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of /user/offRecharge.
 */
public class offrechargeResponse extends Model {
	public STATUS status;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			// A missing "status" key makes optJSONObject give null, which is passed on to
			// STATUS.fromJson.
			status.fromJson(jsonObject.optJSONObject("status"));
		}
	}
}
