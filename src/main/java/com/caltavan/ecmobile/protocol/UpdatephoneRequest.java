/*
 * Builds a request body with a session, a mobile number and a rangkey value; toJson puts session
 * only when set and always puts the two strings.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatephoneRequest extends Model{
	public SESSION session;
	public String mobile;
	public String rangkey;
	/**
	 * Missing keys give empty strings, and a new SESSION is created even when "session" is absent.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
	
		if(jo != null)
		{
			SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
		    mobile = jo.optString("mobile");
		    rangkey = jo.optString("rangkey");
		}
	
	}
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		if(session != null)
		{
			jo.put("session", session.toJson());
		}
		jo.put("mobile", mobile);
		jo.put("rangkey", rangkey);

		return jo;
	}

}
