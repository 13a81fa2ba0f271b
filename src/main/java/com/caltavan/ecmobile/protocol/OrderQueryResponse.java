/*
 * Parses an order query reply shaped as {data:{list,total}, status} into one object holding many
 * rows of the same class. Each row gets Types, Status and a parsed ORDERS and is appended to
 * lists; the outer object keeps total and the STATUS. Row fields stay unset on the container, and
 * lists stays empty on each row.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryResponse extends Model {
	
	public String Types;
	public String Status;
	public ORDERS Order;


	public ArrayList<OrderQueryResponse> lists =new ArrayList<OrderQueryResponse>();
	public STATUS status;
	public int total;
	
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			// Everything except status is read from under "data".
			JSONObject data =json.optJSONObject("data");
			JSONArray subItemArray = data.optJSONArray("list");
			for (int i = 0; i < subItemArray.length(); ++i) {
				JSONObject subItemObject = subItemArray.getJSONObject(i);
				// Rows are filled directly here rather than through their own fromJson, since this
				// fromJson expects the outer wrapper.
				OrderQueryResponse contentItem =new OrderQueryResponse();
				contentItem.Types=subItemObject.optString("Types");
				contentItem.Status=subItemObject.optString("Status");
				contentItem.Order=new ORDERS();
				contentItem.Order.fromJson(subItemObject.optJSONObject("Order"));
				lists.add(contentItem);
			}
			total=data.optInt("total");
			
			status = new STATUS();
			// A STATUS is created even if "status" is missing.
			status.fromJson(json.optJSONObject("status"));
			
		}
	}

	/**
	 * Writes status when present, then total and the row fields; the rows in lists are not
	 * written.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (status != null)
		{
			localItemObject.put("status", status.toJson());
		}
		localItemObject.put("total", total);
		localItemObject.put("Types", Types);
		localItemObject.put("Status", Status);
		localItemObject.put("Order", Order.toJson());
		return localItemObject;
	}
}
