/*
 * Carries a session and an amount as a request body; toJson builds the outgoing JSON, and fromJson
 * reads the same two keys back.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRechareTradeRequest extends Model{
	
	public SESSION session;
	public String amount;
	
	public void fromJson(JSONObject jo) throws JSONException {
		
		if (jo != null) {
			SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
			
			amount = jo.optString("amount");
		}
	}
	
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();
		
		// session is left out when null, while amount is always put; org.json's put removes the
		// key when amount is null.
		if(session != null)
		{
			jo.put("session", session.toJson());
		}
		
		jo.put("amount", amount);

		return jo;
	}
	

}
