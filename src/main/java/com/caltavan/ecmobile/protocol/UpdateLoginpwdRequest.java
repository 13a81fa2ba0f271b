/*
 * Builds a request body with a session plus old and new password strings; toJson assembles it for
 * sending, and fromJson reads the same keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLoginpwdRequest extends Model{
	public SESSION session;
	public String oldpasswd;
	public String newpasswd;
	public void fromJson(JSONObject jo) throws JSONException {
	
		if(jo != null)
		{
			SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
		   oldpasswd = jo.optString("oldpasswd");
		   newpasswd = jo.optString("newpasswd");
		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		// session is put only when set; both password keys are always put, and a null value
		// removes that key.
		if(session != null)
		{
			jo.put("session", session.toJson());
		}
		jo.put("oldpasswd", oldpasswd);
		jo.put("newpasswd", newpasswd);

		return jo;
	}

}
