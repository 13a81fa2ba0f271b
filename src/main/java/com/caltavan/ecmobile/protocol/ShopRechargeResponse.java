package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopRechargeResponse extends Model{
	public STATUS status;
	public int code;
	public String msg;
	
	public void fromJson(JSONObject jo) throws JSONException {
		
		if (jo != null) {
			STATUS mSTATUS = new STATUS();
			mSTATUS.fromJson(jo.optJSONObject("status"));
			status = mSTATUS;
		
			// code and msg sit inside the "data" object, not at the top level. A refusal may
			// leave "data" out, and then they stay unset.
			JSONObject data = jo.optJSONObject("data");
			if (data != null) {
				code = data.optInt("code");
				msg = data.optString("msg");
			}
		}
	}
	
	public JSONObject toJson() throws JSONException {
		
		JSONObject jo = new JSONObject();
		
		if(status != null)
		{
			jo.put("status", status.toJson());
		}
		
		// code and msg are written at the top level, not under "data" as fromJson reads them.
		jo.put("code", code);
		jo.put("msg", msg);
		
		return jo;
	}
}
