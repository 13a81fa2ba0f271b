/*
 * Serialises a withdrawal: the session when set, the amount as text, the bank id as an int, and
 * the account name, card number, SMS code and pay password as strings.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks user/withdrawals to pay amount out to the member's card cardno at bank bankid, checked
 * with the SMS code and the pay password.
 */
public class WithdrawalsRequest extends Model {
	public SESSION session;
	public String amount;
	public int bankid;
	public String accountname;
	public String cardno;
	public String captchacode;
	public String paypasswd;

	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		if (session != null) {
			jo.put("session", session.toJson());
		}
		jo.put("amount", amount);
		// bankid is always sent, as 0 when unset, while null strings drop their keys.
		jo.put("bankid", bankid);
		jo.put("accountname", accountname);
		jo.put("cardno", cardno);
		jo.put("captchacode", captchacode);
		jo.put("paypasswd", paypasswd);
		return jo;
	}
}
