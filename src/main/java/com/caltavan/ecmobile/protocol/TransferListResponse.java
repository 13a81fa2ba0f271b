/*
 * Reads a reply whose "data.orderInfo" object holds the transaction page and whose "status" object
 * supplies succeed; toJson writes only orderInfo.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferListResponse extends Model {
	public STATUS status;
	public TRANorderinfo orderInfo;
	public void fromJson(JSONObject jo) throws JSONException {
	
		if(jo != null)
		{
		this.orderInfo = new TRANorderinfo();
		JSONObject data = jo.optJSONObject("data");
		this.orderInfo.fromJson(data.optJSONObject("orderInfo"));
		JSONObject st = jo.optJSONObject("status");
		status = new STATUS();
		// Only succeed is copied into the new STATUS, using getInt, which throws JSONException
		// when the key is missing or not numeric.
		status.succeed = st.getInt("succeed");
		
		}
}
public JSONObject toJson() throws JSONException {

	JSONObject jo = new JSONObject();

	jo.put("orderInfo", orderInfo.toJson());

	return jo;
}

}
