/*
 * Replacement, in stubs/, for the ActiveAndroid library's Model that the app's protocol classes
 * extend. The app never saves them; what each class reads and writes as JSON it overrides here.
 */
package com.external.activeandroid;

import org.json.JSONException;
import org.json.JSONObject;

public class Model {

	public void fromJson(JSONObject jsonObject) throws JSONException {
	}

	public JSONObject toJson() throws JSONException {
		return new JSONObject();
	}
}
