/*
 * Carries a session, a mobile number and a rangCode value, mapped both ways to a JSON object with
 * session, mobile and rangCode keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RandCodeRequest extends Model {
	public SESSION session;
	public String mobile;
	public String rangCode;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			// A new SESSION is created and assigned even when the session key is absent, so
			// session is non-null after parsing a non-null object.
			SESSION recsession = new SESSION();
			recsession.fromJson(jsonObject.optJSONObject("session"));
			session = recsession;
			mobile=jsonObject.optString("mobile");
			rangCode = jsonObject.optString("rangCode");
		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();

		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		
		localItemObject.put("mobile", mobile);
		localItemObject.put("rangCode", rangCode);
		return localItemObject;
	}
}
