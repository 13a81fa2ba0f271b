/*
 * Reads a reply that holds a status object and a data object into status, an INFO, and three flat
 * data fields. fromJson hands status and info to their own fromJson. toJson nests status and info
 * only when they are set, and puts loginname, code and msg at the top level rather than under
 * data.
 */
package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryShopRechareResponse extends Model {

	public STATUS status;
	public INFO info;
	public String loginname;
	public int code;
	public String msg;	
		
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {				
			// The raw reply is logged at error level before any field is read.
			Log.e("到店充值详情查询", "" + jsonObject);
			STATUS recstatus = new STATUS();	
			recstatus.fromJson(jsonObject.optJSONObject("status"));
			status =recstatus;
			///////////////info/////////////
			JSONObject data =  jsonObject.optJSONObject("data");							
			INFO modle =new INFO();
			modle.fromJson(data.optJSONObject("info"));
			info = modle;
			loginname = jsonObject.optJSONObject("data").optString("loginname");
			code = jsonObject.optJSONObject("data").optInt("code");
			msg = jsonObject.optJSONObject("data").optString("msg");
		}
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		if (status != null) {
			localItemObject.put("status", status.toJson());
		}
		if (info != null) {
			localItemObject.put("info", info.toJson());
		}
	
		localItemObject.put("loginname", loginname);
		localItemObject.put("code", code);
		localItemObject.put("msg", msg);
		
		return localItemObject;
	}
}
