/*
 * Wraps the session for an account query and converts it to and from JSON under the key "session".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAccountRequest extends Model {
	
	public SESSION session;

	/**
	 * Leaves session null, and toJson then returns an empty object, so a session must be assigned
	 * or parsed before sending.
	 */
	public QueryAccountRequest() {
		
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {
			SESSION se =  new SESSION();
			se.fromJson(jsonObject.optJSONObject("session"));
			this.session = se;
		
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();


		if(session !=null){
    		itemObject.put("session", this.session.toJson());
    	}
		
		return itemObject;
	}

}
