/*
 * Serialises the confirmation as one JSON object: the session under "session" when set, then the
 * trade number, amount, title and pay password as strings; the amount stays the text it was given.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms an in-store recharge trade with the member's pay password.
 */
public class ConfirmShopRechareTradeRequest extends Model {
	public SESSION session;
	public String tradeno;
	public String amount;
	public String title;
	public String paypasswd;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		if (session != null) {
			jo.put("session", session.toJson());
		}
		// JSONObject.put removes the key when the value is null, so unset fields are simply absent
		// from the request.
		jo.put("tradeno", tradeno);
		jo.put("amount", amount);
		jo.put("title", title);
		jo.put("paypasswd", paypasswd);
		return jo;
	}
}
