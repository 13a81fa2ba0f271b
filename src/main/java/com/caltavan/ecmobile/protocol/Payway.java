/*
 * Describes one payment method from the server as string fields, which are read from and written
 * to JSON under mostly capitalised keys.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Payway extends Model{
	
	private static final long serialVersionUID = 1L;
	public String id;
	public String Name;
	public String Types;
	public String Appkey;
	public String Appsecret;
	public String Free;
	public String Status;
	public String Remark;
	public String Code;

	/**
	 * Each read uses optString, so a missing key gives an empty string rather than null. A null
	 * argument leaves every field as it was.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {
        
        	// JSON keys are case-sensitive, and the key read here is "Id" with a capital I.
        	id = jsonObject.optString("Id");
        	Name = jsonObject.optString("Name");
        	Types = jsonObject.optString("Types");
        	Appkey = jsonObject.optString("Appkey");
        	Appsecret = jsonObject.optString("Appsecret");
        	Free = jsonObject.optString("Free");
        	Remark = jsonObject.optString("Remark");
        	Code = jsonObject.optString("Code");
        	
        }
    }
	
	/**
	 * Builds a new object from the current fields. Any field still null is omitted, because put
	 * with a null value removes the key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		
		itemObject.put("id", this.id);
    	itemObject.put("Name", this.Name);
    	itemObject.put("Types", this.Types);
    	itemObject.put("Appkey", this.Appkey);
    	itemObject.put("Appsecret", this.Appsecret);
    	itemObject.put("Free", this.Free);
    	itemObject.put("Status", this.Status);
    	itemObject.put("Remark", this.Remark);
    	itemObject.put("Code", this.Code);

		return itemObject;
	}
	
}
