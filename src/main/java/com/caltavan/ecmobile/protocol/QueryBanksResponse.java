/*
 * Parses a bank list reply into a list of entries plus a status, using this same class for the
 * container and for each entry. fromJson fills list from data.banckcards and then reads
 * status.succeed. toJson writes only one entry's Bankname, Logo and Id, not the list or the
 * status.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryBanksResponse extends Model{

	public STATUS status;
	public String Bankname;
	public String Logo;
	public int Id;
	/**
	 * Entries pile up across calls, because fromJson appends to this list without clearing it.
	 */
	public ArrayList<QueryBanksResponse> list = new ArrayList<QueryBanksResponse>();
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			JSONObject data = jsonObject.optJSONObject("data");
			JSONArray recattr = data.optJSONArray("banckcards");
			for (int i = 0; i < recattr.length(); i++) {
				JSONObject itemobj = recattr.getJSONObject(i);
				QueryBanksResponse item = new QueryBanksResponse();
		        item.Bankname = itemobj.optString("Bankname");
		        item.Logo = itemobj.optString("Logo");
		        item.Id = itemobj.optInt("Id");
				list.add(item);										
			}
			STATUS sta = new STATUS();
			
			sta.succeed = jsonObject.optJSONObject("status").getInt("succeed");
			status = sta;
			
		}
	}

	public JSONObject toJson() throws JSONException {
			
			JSONObject localItemObject = new JSONObject();
			localItemObject.put("Bankname", Bankname);
			localItemObject.put("Logo", Logo);
			localItemObject.put("Id", Id);
			
			return localItemObject;
		}
}
