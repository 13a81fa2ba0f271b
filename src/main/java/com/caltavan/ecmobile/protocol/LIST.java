/*
 * Parses a paged response into a list of ListAll entries plus a total count, and writes a count
 * and one entry back out. fromJson walks the "list" array in order, builds each ListAll through
 * its own fromJson and appends it, so calling it twice on one instance accumulates entries.
 */
package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LIST extends Model {
	public ArrayList<ListAll> lists = new ArrayList<ListAll>();
	public int totalcount;
	public ListAll listall ;

	public void fromJson(JSONObject json) throws JSONException {
		// Logs the raw response, and then the array length, at error level before parsing.
		Log.e("充值返回", "" + json);
		if (json != null) {
			JSONArray subItemArray = json.optJSONArray("list");
			Log.e("充值查询返回",subItemArray.length()+"");
			for (int i = 0; i < subItemArray.length(); ++i) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				ListAll contentItem = new ListAll();
				contentItem.fromJson(subItemObject);
				lists.add(contentItem);
			}
		
		
			// optInt yields 0 when "totalcount" is absent or not numeric.
			totalcount=json.optInt("totalcount");
			
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("totalcount", totalcount);
		
		// Only the single listall field is written; the parsed entries in lists are not
		// serialized.
		localItemObject.put("listall", listall.toJson());
		
		
		
		
		return localItemObject;
	}
}
