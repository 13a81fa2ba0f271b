/*
 * Holds a session and an order number for a shop query, mapped both ways to a JSON object with
 * top-level session and orderno keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryShopRequest extends Model{
	public String orderno;
	public SESSION session;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			SESSION recsession = new SESSION();
			recsession.fromJson(jsonObject.optJSONObject("session"));
			session = recsession;
			
			orderno = jsonObject.optString("orderno");
		}
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();		
		// A null session leaves the key out instead of writing a null value.
		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("orderno", orderno);
					
		return localItemObject;
}
}
