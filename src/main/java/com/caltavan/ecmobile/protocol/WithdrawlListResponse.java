/*
 * fromJson walks status, then data.total, then data.list.list, building a row object for each
 * entry and appending it to lists. Rows get only Withdrawals, Types, Status and Flowno; their own
 * status and total stay unset and their lists stays empty.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One withdrawal row, or, when filled by fromJson, the reply of /user/withdrawalList whose rows
 * are gathered in lists. The reply is shaped like RechargeListResponse: "data" holds the row
 * count "total" and an object "list" whose "list" array holds the rows; a row carries its record
 * under "Withdrawals" beside Types, Status and Flowno.
 */
public class WithdrawlListResponse extends Model {
	public STATUS status;
	public int total;
	/**
	 * fromJson never clears this list, so parsing twice into one object appends the second reply's
	 * rows after the first's.
	 */
	public ArrayList<WithdrawlListResponse> lists = new ArrayList<WithdrawlListResponse>();
	public RECHARGE Withdrawals;
	public String Types;
	public String Status;
	public String Flowno;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			status = new STATUS();
			status.fromJson(jsonObject.optJSONObject("status"));
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				total = data.optInt("total");
				JSONObject list = data.optJSONObject("list");
				JSONArray array = list == null ? null : list.optJSONArray("list");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						// getJSONObject throws on an entry that is not an object, which ends the
						// parse with the earlier rows already added.
						JSONObject itemobj = array.getJSONObject(i);
						WithdrawlListResponse item = new WithdrawlListResponse();
						// Withdrawals is a new RECHARGE even when the row lacks that key.
						item.Withdrawals = new RECHARGE();
						item.Withdrawals.fromJson(itemobj.optJSONObject("Withdrawals"));
						item.Types = itemobj.optString("Types");
						item.Status = itemobj.optString("Status");
						item.Flowno = itemobj.optString("Flowno");
						lists.add(item);
					}
				}
			}
		}
	}
}
