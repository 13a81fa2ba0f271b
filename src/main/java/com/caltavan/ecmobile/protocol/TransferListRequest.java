/*
 * Builds a query body with a session, paging values, a start and end time and a status filter;
 * toJson writes all six keys for sending, and fromJson reads the same keys back.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferListRequest extends Model {

	public SESSION session;
	public int pageSize ;
	public int page ;
	public String starttime ;
	public String endtime ;
	public int status ;
	/**
	 * Absent integers become 0 and absent strings empty, so input without "page" or "pageSize"
	 * leaves both at 0.
	 */
	public void fromJson(JSONObject jo) throws JSONException {
	
		if(jo != null)
		{
			SESSION mSESSION = new SESSION();
			mSESSION.fromJson(jo.optJSONObject("session"));
			session = mSESSION;
			this.page = jo.optInt("page");
			this.pageSize = jo.optInt("pageSize");
			this.starttime = jo.optString("starttime");
			this.endtime = jo.optString("endtime");
			this.status = jo.optInt("status");

		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		// Only session is conditional; the other five keys are always put, and a null starttime or
		// endtime drops that key.
		if(session != null)
		{
			jo.put("session", session.toJson());
		}
		jo.put("pageSize", pageSize);
		jo.put("page", page);
		jo.put("starttime", starttime);
		jo.put("endtime", endtime);
		jo.put("status", status);

		return jo;
	}


}
