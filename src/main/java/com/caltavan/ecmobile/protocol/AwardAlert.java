/*
 * An alert with a title and a body text. Missing keys read as "".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardAlert extends Model {
	public String title;
	public String content;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.title = jsonObject.optString("title");
			this.content = jsonObject.optString("content");

		}
	}

}
