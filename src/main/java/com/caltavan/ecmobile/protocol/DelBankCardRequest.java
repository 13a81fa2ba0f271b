/*
 * Builds the delete request as JSON: the session when set, and the card id "bid", which as an int
 * is always sent, as 0 when unset.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks /user/delBankCard to delete the member's card bid.
 */
public class DelBankCardRequest extends Model {
	public SESSION session;
	public int bid;

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		if (session != null) {
			itemObject.put("session", session.toJson());
		}
		itemObject.put("bid", bid);
		return itemObject;
	}
}
