/*
 * Serialises a withdrawal page query as one JSON object: the session when set, then page,
 * pageSize, starttime, endtime and status.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks /user/withdrawalList for a page of the member's withdrawals in a time range and status.
 */
public class WithdrawlListRequest extends Model {
	public SESSION session;
	public int page;
	public int pageSize;
	public String starttime;
	public String endtime;
	public int status;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		if (session != null) {
			jo.put("session", session.toJson());
		}
		// The ints are always sent, as 0 when unset, while a null time string drops its key.
		jo.put("page", page);
		jo.put("pageSize", pageSize);
		jo.put("starttime", starttime);
		jo.put("endtime", endtime);
		jo.put("status", status);
		return jo;
	}
}
