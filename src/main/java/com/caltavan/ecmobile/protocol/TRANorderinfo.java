/*
 * Reads a page of transactions: each entry of the "list" array becomes a TranList appended to
 * lists, and "totalcount" holds the total count. toJson writes the count and the separate listall
 * entry, not lists.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TRANorderinfo extends Model{
	
	public ArrayList<TranList> lists = new ArrayList<TranList>();
	public int totalcount;
	public TranList listall ;
	public void fromJson(JSONObject jo) throws JSONException {
	if(jo != null)
	{
		JSONArray subItemArray= jo.optJSONArray("list");
		// Entries are appended rather than replacing earlier ones, so calling fromJson twice on
		// one instance leaves both batches in lists.
		for (int i = 0; i < subItemArray.length(); i++) {
			JSONObject subItemObject=subItemArray.getJSONObject(i);
			TranList contentItem=new TranList();
			contentItem.fromJson(subItemObject);
			lists.add(contentItem);
		}
		totalcount = jo.optInt("totalcount");
		
	}
	
	
}

public JSONObject toJson() throws JSONException {
	JSONObject jo = new JSONObject();

	jo.put("totalcount", totalcount);
	jo.put("listall", this.listall.toJson());
	return jo;
}

}
