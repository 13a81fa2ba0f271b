/*
 * Reads a goods entry's id and name as strings and its picture through PHOTO.fromJson, building a
 * new PHOTO each time.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods entry of the home's message list: its id, its name and its picture.
 */
public class SIMPLEGOODS extends Model {
	public String id;
	public String name;
	public PHOTO img;

	/**
	 * img is always replaced with a new PHOTO, even when the key is absent.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// optString gives empty strings for missing keys; a null object leaves all three
			// fields as they were.
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			img = new PHOTO();
			img.fromJson(jsonObject.optJSONObject("img"));
		}
	}
}
