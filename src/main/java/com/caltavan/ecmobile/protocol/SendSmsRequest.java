/*
 * Builds the JSON body of an SMS request from a mobile number and a session. session must be set
 * before toJson, since its second put calls session.toJson().
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsRequest extends Model {
	public SESSION session;
	public String mobile;
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("mobile", mobile);
		localItemObject.put("session", session.toJson());
	    return localItemObject;
	}
}
