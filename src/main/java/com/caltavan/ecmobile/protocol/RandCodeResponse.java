/*
 * Reads a reply's status.succeed and the code, msg and Rangkey of its data object. toJson writes
 * those three data fields flat and leaves status out.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RandCodeResponse extends Model {
	public STATUS status;
	public int code;
	public String msg;
	public String Rangkey;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			STATUS recstats = new STATUS();
			// The reply must hold a status object with an integer succeed, because getInt throws
			// JSONException, while the data fields fall back to 0 or an empty string when the data
			// object is present.
			recstats.succeed = jsonObject.optJSONObject("status").getInt("succeed");
			status = recstats;

			code= jsonObject.optJSONObject("data").optInt("code");
			msg =jsonObject.optJSONObject("data").optString("msg");
			Rangkey = jsonObject.optJSONObject("data").optString("Rangkey");
		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();

		localItemObject.put("code", code);
		localItemObject.put("msg", msg);
		localItemObject.put("Rangkey", Rangkey);
		return localItemObject;
	}
}
