/*
 * Holds one receiving card parsed from JSON; optString and optInt turn missing keys into empty
 * strings and 0, so an absent BankId reads as 0.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the company's receiving cards: the account name, the card number and the bank's id.
 */
public class CompanyBankCard extends Model {
	public String Name;
	public String Cardno;
	public int BankId;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			Name = jsonObject.optString("Name");
			Cardno = jsonObject.optString("Cardno");
			BankId = jsonObject.optInt("BankId");
		}
	}
}
