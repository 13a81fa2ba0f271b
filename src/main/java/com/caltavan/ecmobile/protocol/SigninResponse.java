/*
 * Parses the status and, when "data" exists, builds a new SESSION from data.session; without
 * "data", session stays null. SigninModel.signedIn reads session only when succeed is 1.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of sign-in and sign-up: its status, and in "data" the new session.
 */
public class SigninResponse extends Model {
	public STATUS status;
	public SESSION session;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				session = new SESSION();
				session.fromJson(data.optJSONObject("session"));
			}
		}
	}
}
