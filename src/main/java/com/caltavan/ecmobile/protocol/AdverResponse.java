/*
 * Parses an advertisement list reply: each element of "data" becomes an Adver, and the nested
 * "status" becomes a STATUS.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdverResponse extends Model {
	public STATUS status;
	public ArrayList<Adver> list = new ArrayList<Adver>();
	
	public void fromJson(JSONObject json) throws JSONException{
		if (json!=null) {
			JSONArray array = json.optJSONArray("data");
			// Clearing first lets one instance be parsed again without keeping the entries from
			// the previous reply.
			list.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				Adver ad = new Adver();
				ad.fromJson(object);
				list.add(ad);
			}
			
			status = new STATUS();
			status.fromJson(json.optJSONObject("status"));
		}
	}

}
