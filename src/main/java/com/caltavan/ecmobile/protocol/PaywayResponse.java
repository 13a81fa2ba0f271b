/*
 * Parses the reply that lists payment methods: the succeed flag from "status" and one Payway for
 * each entry of data.paymethods. It can then rebuild that list as JSON.
 */
package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaywayResponse extends Model {

	public ArrayList<Payway> list;
	public STATUS status;

	public PaywayResponse() {

		// The list is created once here and fromJson only appends to it, so parsing two replies
		// into one instance keeps the entries of both.
		this.list = new ArrayList<Payway>();
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			status = new STATUS();

			status.succeed = jsonObject.optJSONObject("status").optInt("succeed");
			// The "status" and "data" objects must be present. A missing "paymethods" array gives
			// null from optJSONArray, and the branch below handles that by logging and leaving the
			// list empty.
			JSONArray array= jsonObject.optJSONObject("data").optJSONArray("paymethods");
			
			if (array!=null) {
				
				// only the count is logged: the entries carry app keys and secrets
				Log.e("payway", "支付数组不为空:"+array.length());
				for (int i=0;i<array.length();i++){

					Payway wxpayway = new Payway();
					wxpayway.fromJson(array.getJSONObject(i));
					list.add(wxpayway);
				}
			} else {
				
				Log.e("payway", "支付数组为空！"+jsonObject);
			}
		}
	}

	/**
	 * Writes the parsed entries under "paymethods" and the succeed value under "status" as a plain
	 * int. status must already be set, as fromJson does.
	 */
	public JSONObject toJson(JSONObject jsonObject) throws JSONException {
		JSONObject itemObject = new JSONObject();
		JSONArray attrsArray = new JSONArray();

		for (int i = 0; i < this.list.size(); i++) {
			
			Payway _wxpayway = this.list.get(i);
			attrsArray.put(_wxpayway.toJson());
		}
		itemObject.put("paymethods", attrsArray); // key与数据的含义,这里是一组数据的名称
		itemObject.put("status", this.status.succeed);
		return itemObject;
		
	}

}
