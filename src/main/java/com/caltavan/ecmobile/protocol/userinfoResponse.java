/*
 * Reads the member info reply into a status and a USER. Both objects are always made when a reply
 * is given, even if their keys are absent.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of /user/info: its status and the member in "data".
 */
public class userinfoResponse extends Model {
	public STATUS status;
	public USER data;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		// A null reply leaves both fields null. A missing key makes optJSONObject give null to the
		// child's fromJson.
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			data = new USER();
			data.fromJson(jsonObject.optJSONObject("data"));
		}
	}
}
