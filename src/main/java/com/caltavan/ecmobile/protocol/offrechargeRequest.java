/*
 * Serialises a transfer report: the session when set, the two bank ids as ints, and the card
 * numbers, amount, holder name and bank trade number as strings.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to /user/offRecharge a bank transfer of amount from the member's card cardno (bank
 * bankid, holder accountname) to the company's card rbankcardno (bank rbankid); bankno is the
 * bank's trade number.
 */
public class offrechargeRequest extends Model {
	public SESSION session;
	public int rbankid;
	public String rbankcardno;
	public String amount;
	public String cardno;
	public int bankid;
	public String accountname;
	public String bankno;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		if (session != null) {
			jo.put("session", session.toJson());
		}
		// The int bank ids are always sent, as 0 when unset; null strings drop their keys, so the
		// request carries only the fields that were filled in.
		jo.put("rbankid", rbankid);
		jo.put("rbankcardno", rbankcardno);
		jo.put("amount", amount);
		jo.put("cardno", cardno);
		jo.put("bankid", bankid);
		jo.put("accountname", accountname);
		jo.put("bankno", bankno);
		return jo;
	}
}
