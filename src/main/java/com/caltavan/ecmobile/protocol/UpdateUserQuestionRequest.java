/*
 * Builds a request body pairing three questions with three answers under a session. fromJson and
 * toJson use identical key names, so the strings written by toJson parse back into the same field
 * values.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserQuestionRequest extends Model{
	public SESSION session;
	public String question1;
	public String answer1;
	public String question2;
	public String answer2;
	public String question3;
	public String answer3;
	/**
	 * Missing question or answer keys become empty strings, not null.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
	    if(jo!=null){
	    	SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
			question1 = jo.optString("question1");
			answer1 = jo.optString("answer1");
			question2 = jo.optString("question2");
			answer2 = jo.optString("answer2");
			question3 = jo.optString("question3");
			answer3 = jo.optString("answer3");
	    }
	}
	
	public JSONObject toJson() throws JSONException
	{
		JSONObject jo = new JSONObject() ;
		// session is skipped when null; a null question or answer removes its key, because
		// org.json's put drops null values.
		if(session !=null){
			jo.put("session", session.toJson());
		}
		jo.put("question1", question1);
		jo.put("answer1", answer1);
		jo.put("question2", question2);
		jo.put("answer2", answer2);
		jo.put("question3", question3);
		jo.put("answer3", answer3);
		return jo;
	}

}
