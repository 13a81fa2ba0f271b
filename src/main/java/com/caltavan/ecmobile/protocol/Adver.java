/*
 * One advertisement entry: image, link and name. Each missing key reads as "".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Adver extends Model {
	
	public String photo;
	public String url;
	public String ad_name;
	

	public void fromJson(JSONObject json) throws JSONException {
		if (json!=null) {
			photo = json.optString("photo");
			url = json.optString("url");
			ad_name = json.optString("ad_name");
			
		}
	}
}
