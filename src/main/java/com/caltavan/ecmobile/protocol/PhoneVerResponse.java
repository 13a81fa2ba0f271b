/*
 * Parses the reply to a phone verification call: a STATUS from "status", and code, msg and
 * ValidPeriod from the "data" object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerResponse extends Model {
	
	

	public int code;
	public String msg;
	public STATUS status;
	public String ValidPeriod;



	public PhoneVerResponse(){	
	}



	/**
	 * Requires a "data" object, because each of the three reads calls a method on it. When their
	 * keys are absent, code defaults to 0 and the strings to "".
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {
			
			status = new  STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			code = jsonObject.optJSONObject("data").optInt("code");
			msg = jsonObject.optJSONObject("data").optString("msg");
			ValidPeriod = jsonObject.optJSONObject("data").optString("ValidPeriod");
	    }
	}


	/**
	 * status is written only when it is set. code, msg and ValidPeriod are always written, though
	 * put drops any of the strings that are null.
	 */
	public JSONObject toJson() throws JSONException {
	    JSONObject itemObject = new JSONObject();
	    
	    if(status != null){
	        itemObject.put("status", status.toJson());
	    }
	    itemObject.put("code", this.code);
	    itemObject.put("msg", this.msg);
	    itemObject.put("ValidPeriod", this.ValidPeriod);
	    
	    return itemObject;
	} 
 

}
