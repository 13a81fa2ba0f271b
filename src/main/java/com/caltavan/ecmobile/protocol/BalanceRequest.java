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
			// "session" must be present. Otherwise optJSONObject returns null and the chained
			// call throws NullPointerException. The other fields sit at the top level, as toJson
			// writes them.
			session.sid = jo.optJSONObject("session").optString("sid");
			session.uid = jo.optJSONObject("session").optString("uid");
			this.order_id = jo.optString("order_id");
			this.orderno = jo.optString("orderno");
			this.amout = jo.optString("amout");
			this.paypasswd = jo.optString("paypasswd");
			this.randcode = jo.optString("randcode");
		}
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		itemObject.put("session", session.toJson());
		// These fields are written at the top level, where fromJson reads them.
		itemObject.put("order_id", order_id);
		itemObject.put("orderno", orderno);
		itemObject.put("amout", amout);
		itemObject.put("paypasswd", paypasswd);
		itemObject.put("randcode", randcode);
		return itemObject;
	}

}
