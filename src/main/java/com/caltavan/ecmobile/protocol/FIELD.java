/*
 * Serialises one extra sign-up answer as {"id", "value"}; SignupRequest puts these objects, in
 * list order, into its "field" array.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The value of one extra sign-up field, by the field's id.
 */
public class FIELD extends Model {
	public int id;
	public String value;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("id", id);
		localItemObject.put("value", value);
		return localItemObject;
	}
}
