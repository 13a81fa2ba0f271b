/*
 * Sends the name and password as {"name", "password"}; SigninModel puts this text under the "json"
 * form parameter. A null value drops its key.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in with the member's name (or mobile) and login password.
 */
public class SigninRequest extends Model {
	public String name;
	public String password;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("name", name);
		localItemObject.put("password", password);
		return localItemObject;
	}
}
