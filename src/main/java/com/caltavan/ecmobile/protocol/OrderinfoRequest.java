/*
 * Builds the request body for looking up one order by its tradeno, sending the trade number
 * together with the session object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderinfoRequest extends Model {
	
	public String tradeno; 
	public SESSION session;
	
	public OrderinfoRequest(){
		// The session comes from SESSION.getInstance() at construction. fromJson never replaces
		// it, and toJson calls session.toJson directly.
		this.session = SESSION.getInstance();
	}
	
    public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {
        	
            tradeno = jsonObject.optString("tradeno");
            
        }

    }


    public JSONObject toJson() throws JSONException {
        JSONObject itemObject = new JSONObject();
        itemObject.put("tradeno", tradeno);
        itemObject.put("session", this.session.toJson());
        return itemObject;
    }  

	
}
