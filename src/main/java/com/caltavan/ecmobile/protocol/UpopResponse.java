/*
 * Reads a reply whose "data" object carries upop_tn and whose "status" object carries succeed;
 * toJson writes upop_tn alone.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpopResponse extends Model{
	private static final long serialVersionUID = 1L;
	public STATUS status;
	public String upop_tn;
	
	public void fromJson(JSONObject jo) throws JSONException {
		if(jo != null)
		{
			upop_tn= jo.optJSONObject("data").optString("upop_tn");
			status = new STATUS();
			// optInt yields 0 when succeed is missing or not numeric, where the other response
			// classes use getInt and throw.
			status.succeed = jo.optJSONObject("status").optInt("succeed");
		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		jo.put("upop_tn", upop_tn);
		
		return jo;
	}
	

}
