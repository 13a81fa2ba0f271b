/*
 * Reads a reply carrying succeed from "status" plus a code and message from "data"; toJson writes
 * only code and msg.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateLoginResponse extends Model{
	public STATUS status;
	public int code;
	public String msg;

	public void fromJson(JSONObject jo) throws JSONException{
		if(jo != null)
		{
		
			status = new STATUS();
			// getInt throws JSONException when "status" has no numeric succeed value, unlike the
			// optX calls used for code and msg.
			status.succeed = jo.optJSONObject("status").getInt("succeed");
			
			JSONObject data = jo.optJSONObject("data");
			this.code = data.optInt("code");
			this.msg = data.optString("msg");
		}
		}
	
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		jo.put("code", code);
		jo.put("msg", msg);

		return jo;
	}

}
