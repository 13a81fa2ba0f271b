/*
 * Holds one transaction entry: fromJson builds a nested TranOrder from "Order" and copies three
 * text keys, while toJson writes only those three keys and leaves Order out.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TranList extends Model{
	public TranOrder Order;
	public String Types;
	public String Status ;
	public String Flowno ;
	
public void fromJson(JSONObject jo) throws JSONException {
	if(jo != null)
	{
		Order = new TranOrder();
		Order.fromJson(jo.optJSONObject("Order"));
		Types = jo.optString("Types");
		Status = jo.optString("Status");
		Flowno = jo.optString("Flowno");
	}
		
}
public JSONObject toJson() throws JSONException {
	JSONObject jo = new JSONObject();

	jo.put("Types", Types);
	jo.put("Status", Status);
	jo.put("Flowno", Flowno);
	 return jo;
	}
}
