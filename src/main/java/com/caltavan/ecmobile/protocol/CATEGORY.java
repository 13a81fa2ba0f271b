/*
 * Parses a category tree recursively: each entry of "children" becomes a CATEGORY filled by the
 * same fromJson, to any depth.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods category with the url of its image and its subcategories; children is never null.
 */
public class CATEGORY extends Model {
	public String id;
	public String name;
	public String cat_img;
	public ArrayList<CATEGORY> children = new ArrayList<CATEGORY>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			name = jsonObject.optString("name");
			cat_img = jsonObject.optString("cat_img");
			JSONArray array = jsonObject.optJSONArray("children");
			// Clearing first lets the same object be refilled without keeping children from a
			// previous reply; a missing or null array leaves the list empty.
			children.clear();
			for (int i = 0; array != null && i < array.length(); i++) {
				CATEGORY child = new CATEGORY();
				// getJSONObject throws when an entry is not an object, which ends the whole parse.
				child.fromJson(array.getJSONObject(i));
				children.add(child);
			}
		}
	}
}
