/*
 * Parses the user/bankInfo reply into a STATUS, a card and a bank, each filled by its own
 * fromJson.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of user/bankInfo: the card and its bank, under "bankcard" and "bank" in "data".
 * Both are always set after fromJson, empty when the reply lacks them.
 */
public class BankdetailsResponse extends Model {
	public STATUS status;
	public BankcardResponse bankcard;
	public BankResponse bank;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// STATUS.fromJson ignores a null object, so a reply without "status" leaves succeed at
			// 0, which counts as failure.
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			bankcard = new BankcardResponse();
			bank = new BankResponse();
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				bankcard.fromJson(data.optJSONObject("bankcard"));
				bank.fromJson(data.optJSONObject("bank"));
			}
		}
	}
}
