/*
 * Builds the JSON body of a recharge request from an amount string and a session; session must be
 * set before toJson, since it calls session.toJson().
 */
package com.caltavan.ecmobile.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequest {	
	
	public SESSION session;
	public String amount;
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		localItemObject.put("amount", amount);
	
		localItemObject.put("session", session.toJson());
		
		return localItemObject;
	}
}
