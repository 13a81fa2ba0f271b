/*
 * Same shape as LIST but over ListAlls entries: fromJson appends one ListAlls per element of the
 * "list" array, in array order, and reads "totalcount". toJson emits totalcount and the single
 * listall entry, leaving the lists array out.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LISTS extends Model {
	/**
	 * Grows on each fromJson call; nothing here clears it.
	 */
	public ArrayList<ListAlls> lists = new ArrayList<ListAlls>();
	public int totalcount;
	public ListAlls listall;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			JSONArray subItemArray = json.optJSONArray("list");

			for (int i = 0; i < subItemArray.length(); ++i) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				ListAlls contentItem = new ListAlls();
				contentItem.fromJson(subItemObject);
				lists.add(contentItem);
			}

			// Becomes 0 when the key is missing or not a number.
			totalcount = json.optInt("totalcount");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("totalcount", totalcount);

		localItemObject.put("listall", listall.toJson());

		return localItemObject;
	}
}
