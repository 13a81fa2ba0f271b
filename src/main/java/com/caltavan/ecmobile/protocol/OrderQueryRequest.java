/*
 * Parameters for a paged order query: session, page, pageSize, time bounds and status. toJson
 * builds the request body, nesting session.toJson() only when a session is set, and fromJson reads
 * the same keys back.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderQueryRequest extends Model {
	
	public SESSION session;
	public int page;
	public int pageSize ;
	public String starttime  ;
	public String endtime  ;
	public int status  ;
	
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			// A new SESSION is assigned even when "session" is absent, so after parsing session is
			// non-null and toJson will include it.
			SESSION session = new SESSION();
			session.fromJson(json.optJSONObject("session"));
			this.session = session;
			// Missing numeric keys give 0, so a body without "page" yields page 0.
			page = json.optInt("page");
			pageSize = json.optInt("pageSize");
			starttime = json.optString("starttime");
			endtime = json.optString("endtime");
			status = json.optInt("status");
			
		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		if (session != null)
		{
			localItemObject.put("session", session.toJson());
		}
		localItemObject.put("pageSize", pageSize );
		localItemObject.put("page", page);
		localItemObject.put("starttime", starttime);
		localItemObject.put("endtime", endtime);
		localItemObject.put("status", status);
		return localItemObject;
	}
}
