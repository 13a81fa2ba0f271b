/*
 * Parses a recharge list reply: data.list goes to a LIST through its own fromJson, data.total to
 * total, and status.succeed to a new STATUS. toJson writes total and list but not status, and
 * needs list to be set first because it calls list.toJson().
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeListResponse extends Model{

	public STATUS status;
	public LIST list;
	public int total;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			LIST recl = new LIST();
			JSONObject data = jsonObject.optJSONObject("data");
			recl.fromJson(data.optJSONObject("list"));
			list = recl;
			total = data.optInt("total");
			STATUS sta = new STATUS();
			
			sta.succeed = jsonObject.optJSONObject("status").getInt("succeed");
			status = sta;
		}
	}
	
public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("total", total);
		localItemObject.put("list", list.toJson());
		return localItemObject;
	}

}
