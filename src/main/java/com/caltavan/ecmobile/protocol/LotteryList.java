/*
 * Parses a lottery description: four string fields are read directly, then each element of the
 * "lottery" array becomes a Lotterys appended to list in array order. Parsing the same instance
 * twice appends the entries again.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryList extends Model {
	
	public String lg_name;
	public String point;
	public String lg_remark;
	public String lg_content;
	public List<Lotterys> list = new ArrayList<Lotterys>();
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			 lg_name= jsonObject.optString("lg_name");
			 point=jsonObject.optString("point");
			 lg_remark= jsonObject.optString("lg_remark");
			 lg_content= jsonObject.optString("lg_content");
			JSONArray jsonArray = jsonObject.optJSONArray("lottery");
			 for (int i =0;i<jsonArray.length();i++) {
				 
				// optJSONObject returns null for a non-object element; Lotterys.fromJson then
				// leaves the new entry at its defaults, but it is still added.
				JSONObject ja =jsonArray.optJSONObject(i);
				Lotterys lotterys  = new Lotterys();
				lotterys.fromJson(ja);
				list.add(lotterys);
			}
		}
	}
	
}
