/*
 * Four order counts by state, stored in the ORDER_NUM table and copied to and from JSON under the
 * same four keys. The counts are kept as strings, so a numeric value arrives in its text form.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "ORDER_NUM")
public class ORDER_NUM extends Model {
	@Column(name = "shipped")
	public String shipped; // 已发货
	@Column(name = "await_ship")
	public String await_ship; // 待发货
	@Column(name = "await_pay")
	public String await_pay; // 待付款
	@Column(name = "finished")
	public String finished; // 已完成

	public void fromJson(JSONObject json) throws JSONException {

		// A null argument leaves every field untouched, so earlier values survive.
		if (json != null) {
			shipped = json.optString("shipped");
			await_ship = json.optString("await_ship");
			await_pay = json.optString("await_pay");
			finished = json.optString("finished");
		}

	}

	/**
	 * Fields never set are omitted from the output, because put drops null values.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("shipped", shipped);
		localItemObject.put("await_ship", await_ship);
		localItemObject.put("await_pay", await_pay);
		localItemObject.put("finished", finished);
		return localItemObject;
	}

}
