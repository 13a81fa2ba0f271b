/*
 * Serialises the sign-up form into one JSON object, which RegisterModel sends under the "json"
 * parameter. The strings go under their own names, the extra fields go as an array of FIELD
 * objects under the singular key "field", and the pay password comes last.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up: the mobile number with its SMS code, the passwords, the invitation code and the extra
 * fields.
 */
public class SignupRequest extends Model {
	public String name;
	public String mobile;
	public String code;
	public String password;
	public String repassword;
	public String slave_code;
	public String email;
	public String qq;
	/**
	 * The list starts empty, so "field" is always sent, as an empty array when no extra fields are
	 * given.
	 */
	public ArrayList<FIELD> fields = new ArrayList<FIELD>();
	public String paypassword;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		JSONArray itemJSONArray = new JSONArray();
		localItemObject.put("name", name);
		localItemObject.put("mobile", mobile);
		localItemObject.put("code", code);
		localItemObject.put("password", password);
		localItemObject.put("repassword", repassword);
		localItemObject.put("slave_code", slave_code);
		localItemObject.put("email", email);
		localItemObject.put("qq", qq);
		// Each FIELD is serialised in list order, so the array keeps the order in which the fields
		// were added.
		for (int i = 0; i < fields.size(); i++) {
			itemJSONArray.put(fields.get(i).toJson());
		}
		localItemObject.put("field", itemJSONArray);
		localItemObject.put("paypassword", paypassword);
		return localItemObject;
	}
}
