/*
 * Holds an article summary that can be stored through the @Table and @Column mapping. Its JSON key
 * "id" is stored in the column "ARTICLE_id". fromJson and toJson use the same three JSON keys, so
 * a parsed object writes back the same shape.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ARTICLE")
public class ARTICLE extends Model {
	@Column(name = "short_title")
	public String short_title;
	@Column(name = "ARTICLE_id")
	public String id;
	@Column(name = "title")
	public String title;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			short_title = jsonObject.optString("short_title");
			// The JSON key is "id", not the column name "ARTICLE_id".
			id = jsonObject.optString("id");
			title = jsonObject.optString("title");
		}

	}

	@Override
	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();
		itemObject.put("short_title", short_title);
		itemObject.put("id", id);
		itemObject.put("title", title);
		return itemObject;

	}
}
