/*
 * Parses the status and turns each object of data.list into a CompanyBankCard; a missing "data" or
 * "list" leaves list empty.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply of /queryCompanyBankCard: the company's cards in the "list" array of "data".
 */
public class CompanyBankCardResponse extends Model {
	public STATUS status;
	/**
	 * fromJson never clears this list, so parsing a second reply into the same object appends its
	 * cards after the first reply's cards.
	 */
	public ArrayList<CompanyBankCard> list = new ArrayList<CompanyBankCard>();

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			JSONObject data = jsonObject.optJSONObject("data");
			JSONArray array = data == null ? null : data.optJSONArray("list");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					CompanyBankCard card = new CompanyBankCard();
					card.fromJson(array.getJSONObject(i));
					list.add(card);
				}
			}
		}
	}
}
