/*
 * Builds a request body carrying award_id under the key "id" and the session as a nested object;
 * there is no parsing counterpart.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery extends Model {
	
	public int award_id;
	public SESSION session;
	public JSONObject toJsonObject() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", award_id);
		// session must be set before this call.
		jsonObject.put("session",session.toJson());
		return jsonObject;
	}
}
