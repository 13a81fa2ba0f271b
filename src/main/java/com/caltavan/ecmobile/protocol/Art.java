/*
 * One article list entry. A missing numeric id reads as 0 and a missing text field as "".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class Art extends Model {

	public int article_id;
	public int cat_id;
	public String title;
	public String description;
	public String add_time;
	public String file_url;
	public String cat_name;

	public void fromJson(JSONObject json)throws JSONException {
		if (json != null) {
			article_id = json.optInt("article_id");
			cat_id = json.optInt("cat_id");
			title = json.optString("title");
			description = json.optString("description");
			add_time = json.optString("add_time");
			file_url = json.optString("file_url");
			cat_name = json.optString("cat_name");
		}
	}

}
