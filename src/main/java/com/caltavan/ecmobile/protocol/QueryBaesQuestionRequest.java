/*
 * Carries only the session for a question-list query, read from and written to the "session" key.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBaesQuestionRequest extends Model {
	
	public SESSION session;
	
	/**
	 * session starts null, and toJson then returns {} with no session key.
	 */
	public QueryBaesQuestionRequest(){

	}

	public void fromJson(JSONObject jsonObject) throws JSONException {

		// When input is present, a new SESSION filled from the nested "session" object replaces
		// the old one.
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
