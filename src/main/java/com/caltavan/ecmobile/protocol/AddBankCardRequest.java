/*
 * Request body for binding a bank card: a nested "session" object plus bank fields at the top
 * level. fromJson and toJson use matching keys, so the two round-trip.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardRequest extends Model {
	private static final long serialVersionUID = 1L;
	public SESSION session;

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// A new SESSION is built here rather than reusing an existing one, and it is given the
			// nested object, which is null when "session" is missing.
			SESSION session = new SESSION();
			session.fromJson(jsonObject.optJSONObject("session"));
			this.session = session;

			// optInt gives 0 and optString gives "" for missing keys.
			this.bankid = jsonObject.optInt("bankid");
			this.bid = jsonObject.optInt("bid");
			this.bankcode = jsonObject.optString("bankcode");
			this.openbank = jsonObject.optString("openbank");
			this.fastpayment = jsonObject.optString("fastpayment");
			this.isdefault = jsonObject.optString("isdefault");

		}

	}

	/**
	 * 绑定的银行id
	 */
	public int bankid;
	public int bid;
	public String bankcode;
	public String openbank;
	public String fastpayment;
	public String isdefault;

	@Override
	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();
		// session must be set before toJson is called, since its own toJson is called here.
		itemObject.put("session", session.toJson());
		itemObject.put("bankid", bankid);
		itemObject.put("bankcode", bankcode);
		itemObject.put("openbank", openbank);
		itemObject.put("fastpayment", fastpayment);
		itemObject.put("isdefault", isdefault);
		itemObject.put("bid", bid);

		return itemObject;

	}

}
