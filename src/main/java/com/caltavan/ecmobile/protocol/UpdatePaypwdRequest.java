/*
 * Builds a request body with a session, old, new and confirmation password strings and a rangkey
 * value; both directions use the same five keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePaypwdRequest extends Model{
	public SESSION session;
	public String oldpasswd;
	public String newpasswd;
	public String confirmpasswd;
	public String rangkey;
	/**
	 * Each string field becomes empty when its key is missing, and a new SESSION is created
	 * whether or not "session" exists.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
	
		if(jo != null)
		{
			SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
		    oldpasswd = jo.optString("oldpasswd");
		    newpasswd = jo.optString("newpasswd");
		    confirmpasswd = jo.optString("confirmpasswd");
		    rangkey = jo.optString("rangkey");

		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		// Omitting a null session keeps the key out entirely rather than writing an empty object.
		if(session != null)
		{
			jo.put("session", session.toJson());
		}
		jo.put("oldpasswd", oldpasswd);
		jo.put("newpasswd", newpasswd);
		jo.put("confirmpasswd", confirmpasswd);
		jo.put("rangkey", rangkey);

		return jo;
	}

}
