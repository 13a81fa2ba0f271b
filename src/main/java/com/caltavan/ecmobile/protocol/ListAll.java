/*
 * Maps one list entry: fromJson fills a nested RECHARGE from the "Recharge" object plus three
 * string fields, while toJson writes only the three strings, so the recharge part does not
 * round-trip.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAll extends Model {

	public RECHARGE Recharge;
	public String Types;
	public String Status;
	public String Flowno;
	
	
	
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			// A new RECHARGE is created even if "Recharge" is absent, in which case optJSONObject
			// hands it null.
			Recharge = new RECHARGE();
			Recharge.fromJson(json.optJSONObject("Recharge"));
			// optString gives an empty string for missing keys, so these fields are not null after
			// parsing.
			Types = json.optString("Types");
			Flowno= json.optString("Flowno");
			Status = json.optString("Status");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("Types", Types);
		localItemObject.put("Status", Status);
		localItemObject.put("Flowno", Flowno);
		
		return localItemObject;
	}
}
