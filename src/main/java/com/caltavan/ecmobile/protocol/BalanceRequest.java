package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRequest extends Model {

	private static final long serialVersionUID = 1L;
	/**
	 * fromJson writes sid and uid into the object that SESSION.getInstance() returned when this
	 * request was built.
	 */
	public SESSION session = SESSION.getInstance();
	public String order_id;
	public String orderno;
	public String amout;
	public String paypasswd;

	public String randcode;

	@Override
	public void fromJson(JSONObject jo) throws JSONException {
		if (jo != null) {
			// Both "session" and "data" must be present. Otherwise optJSONObject returns null and
			// the chained call throws NullPointerException.
			session.sid = jo.optJSONObject("session").optString("sid");
			session.uid = jo.optJSONObject("session").optString("uid");
			this.order_id = jo.optJSONObject("data").optString("order_id");
			this.orderno = jo.optJSONObject("data").optString("orderno");
			this.amout = jo.optJSONObject("data").optString("amout");
			this.paypasswd = jo.optJSONObject("data").optString("paypasswd");
			this.randcode = jo.optJSONObject("data").optString("randcode");
		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("session", session.toJson());
		// These fields are written at the top level, while fromJson reads them from a nested
		// "data" object.
		obj.put("order_id", order_id);
		obj.put("orderno", orderno);
		obj.put("amout", amout);
		obj.put("paypasswd", paypasswd);
		obj.put("randcode", randcode);
		return obj;
	}

}
