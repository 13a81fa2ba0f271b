/*
 * Reads a server reply, keeping only its nested "status" object, which STATUS.fromJson fills into
 * a freshly created status field; a null argument leaves status unchanged.
 */
package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class SendSmsResponse extends Model{
	public STATUS status;
	
	public void fromJson(JSONObject data) throws JSONException {
		if(data != null){
			status = new STATUS();
			Log.e("devtag", data.optJSONObject("status").toString() + "：转换JsonObject");
			status.fromJson(data.optJSONObject("status"));
		}
		
	
	}

}
