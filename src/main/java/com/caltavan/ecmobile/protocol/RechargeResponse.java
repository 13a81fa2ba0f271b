/*
 * Reads a recharge reply into code, msg, tradeno and a status that the constructor creates, so
 * status is non-null before any parsing.
 */
package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeResponse extends Model{
	
	private static final long serialVersionUID = 1L;
	
	public int code;
	public String msg;
	public STATUS status;
	public String tradeno;
	
	
	public RechargeResponse()
	{
		status = new STATUS();
	}
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// The whole reply is logged at error level before any field is read.
			Log.e("demo_tag", "充值："+jsonObject);
			// code, msg and tradeno are read from the data object, which a refusal may leave out.
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				code = data.optInt("code");
				msg = data.optString("msg");
				tradeno = data.optString("tradeno");
			}
			// This step runs whether or not data was present, and updates the STATUS object held
			// since construction instead of replacing it.
			status.fromJson(jsonObject.optJSONObject("status"));
		}
	}
}
