/*
 * Holds the fields of a phone verification request, a phone number, sid, msgCode, money and
 * flowno, all as strings. It copies them to and from JSON under the same keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerRequest extends Model {
	
	
	    public String mobile_phone ;
	    public String sid  ;		
	    public String msgCode;     
	    public String money;
	    public String flowno;     
	    
	    

		public PhoneVerRequest(){
			
			
		}
		
		/**
		 * optString leaves "" for any missing key, never null. A null argument keeps the current
		 * values.
		 */
		public void fromJson(JSONObject jsonObject) throws JSONException {

	        if (jsonObject != null) {
	        	
	        	mobile_phone = jsonObject.optString("mobile_phone");
	        	msgCode =  jsonObject.optString("msgCode");
	        	sid = jsonObject.optString("sid");
	        	money= jsonObject.optString("money");
	        	flowno= jsonObject.optString("flowno");

	        }
	    }
		

	    /**
	     * Fields that are still null are left out of the result, because put with a null value
	     * removes the key. money is sent as text, for example "10.00", not as a number.
	     */
	    public JSONObject toJson() throws JSONException {
	        JSONObject itemObject = new JSONObject();
	        itemObject.put("mobile_phone", this.mobile_phone);
	        itemObject.put("sid", this.sid);
	        itemObject.put("msgCode", this.msgCode);
	        itemObject.put("money", this.money);
	        itemObject.put("flowno", this.flowno);
	        
	        return itemObject;
	    }    
}
