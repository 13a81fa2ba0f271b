/*
 * Request body naming one article category. It writes and reads the single "cat_id" key, with 0
 * when that key is missing.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtRequest extends Model {
	public int cat_id;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.cat_id = jsonObject.optInt("cat_id");

		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		itemObject.put("cat_id", cat_id);
		return itemObject;
	}

}
