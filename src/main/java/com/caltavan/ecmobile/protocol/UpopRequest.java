/*
 * Builds a request body holding an order id, a trade number and a front-end URL, with session
 * taken from SESSION.getInstance() when the object is constructed.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class UpopRequest extends Model{
	private static final long serialVersionUID = 1L;
	public String order_id;
	public String frontEndUrl;
	public String tradeno;
	public SESSION session=SESSION.getInstance();
	
	/**
	 * Only order_id and frontEndUrl are read; tradeno and session keep their current values.
	 */
	public void fromJson(JSONObject jo) throws JSONException {

		if(jo != null)
		{

			order_id= jo.optString("order_id");
			frontEndUrl= jo.optString("frontEndUrl");
		}
	}
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("order_id", order_id);
		jo.put("tradeno", tradeno);
		// session is put without a null check, relying on the value assigned at construction.
		jo.put("session", session.toJson());
		jo.put("frontEndUrl", frontEndUrl);
		return jo;
	}
	

}
