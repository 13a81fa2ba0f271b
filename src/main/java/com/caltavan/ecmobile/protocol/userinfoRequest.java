/*
 * Builds the JSON body of the member info request, which carries at most the session object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class userinfoRequest extends Model {
	public SESSION session;

	/**
	 * The "session" key is left out when session is null.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		// With no session the result is an empty JSON object, never null.
		return localItemObject;
	}
}
