/*
 * Maps one bank record (name, id, type, logo and fee) to and from a flat JSON object whose keys
 * match the field names.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RBANK extends Model{
public String Bankname;
public String Fee;
public String Banktype;
public int Id;
public String Logo;
    
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
		         Bankname = jsonObject.optString("Bankname");
		         // When keys are absent, Id falls back to 0 and the string fields to an empty
		         // string, since optInt and optString return those defaults.
		         Id = jsonObject.optInt("Id");
		         Banktype = jsonObject.optString("Banktype");
		         Logo = jsonObject.optString("Logo");
		         Fee = jsonObject.optString("Fee");
	   }	
	}
	
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("Bankname", Bankname);
		localItemObject.put("Id", Id);
		localItemObject.put("Banktype", Banktype);
		localItemObject.put("Logo", Logo);
		localItemObject.put("Fee", Fee);
		return localItemObject;
	}
}
