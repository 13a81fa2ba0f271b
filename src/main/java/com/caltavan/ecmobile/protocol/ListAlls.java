/*
 * Maps one list entry holding goods: fromJson builds a GoodsAll from the "Goods" object and reads
 * "Types" and "Status", while toJson writes back only those two strings.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ListAlls extends Model {

	public GoodsAll Goods;
	public String Types;
	public String Status;
	
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			// Created fresh on every parse, even when "Goods" is missing.
			Goods = new GoodsAll();
			Goods.fromJson(json.optJSONObject("Goods"));
			Types = json.optString("Types");
			Status = json.optString("Status");
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("Types", Types);
		localItemObject.put("Status", Status);
		
		return localItemObject;
	}
}
