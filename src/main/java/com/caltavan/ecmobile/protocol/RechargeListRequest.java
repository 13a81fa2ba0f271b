/*
 * Holds a paged recharge list query (session, page, pageSize, an int status, a start time and an
 * end time), mapped both ways to a flat JSON object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeListRequest extends Model{

	public SESSION session;
	public int pageSize;
	public int page;
	public int status;
	public String starttime;
	public String endtime;
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {

			SESSION recsession = new SESSION();
			recsession.fromJson(jsonObject.optJSONObject("session"));
			session = recsession;
			// Missing numeric keys become 0 and missing times become empty strings, so a parsed
			// request with no page key carries page 0.
			page = jsonObject.optInt("page");
		    pageSize = jsonObject.optInt("pageSize");
		    starttime = jsonObject.optString("starttime");
		    endtime = jsonObject.optString("endtime");
			status = jsonObject.optInt("status");
		}
	}
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();

		if (session != null) {
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("pageSize", pageSize);
		localItemObject.put("page", page);
		localItemObject.put("starttime", starttime);
		localItemObject.put("endtime", endtime);
		localItemObject.put("status", status);
		return localItemObject;
	}
}
