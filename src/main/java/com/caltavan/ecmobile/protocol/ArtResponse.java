/*
 * Parses an article list reply into Art entries, with STATUS and PAGINATED from the nested
 * objects.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArtResponse extends Model {

	public STATUS status;
	public PAGINATED paginated;

	public ArrayList<Art> list = new ArrayList<Art>();

	public void fromJson(JSONObject json) throws JSONException {

		if (json != null) {

			// getJSONArray throws JSONException when "data" is missing or not an array. That
			// happens before the clear, so the previous list is kept.
			JSONArray array = json.getJSONArray("data");
			list.clear();
			for (int i = 0; i < array.length(); i++) {
				// A non-object element throws mid-loop and leaves the list partly filled.
				JSONObject object = array.getJSONObject(i);
				Art art = new Art();
				art.fromJson(object);
				list.add(art);
			}
			status = new STATUS();
			status.fromJson(json.optJSONObject("status"));
			paginated = new PAGINATED();
			paginated.fromJson(json.optJSONObject("paginated"));
		}

	}
}
