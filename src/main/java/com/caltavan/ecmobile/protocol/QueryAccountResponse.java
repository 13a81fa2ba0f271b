package com.caltavan.ecmobile.protocol;

import android.util.Log;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryAccountResponse extends Model {

	public double amount;
	public int integral;
	public double frozen;
	public STATUS status;

	/**
	 * Reads the "data" object, which a refusal may leave out. amount and frozen keep their cents,
	 * integral is an int, and missing keys give 0.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {
			Log.e("账户查询返回",""+jsonObject);
			STATUS s = new STATUS();
			s.fromJson(jsonObject.optJSONObject("status"));
			this.status = s;
			JSONObject data = jsonObject.optJSONObject("data");
			if (data != null) {
				this.amount = data.optDouble("amount", 0);
				this.integral = data.optInt("integral");
				this.frozen = data.optDouble("frozen", 0);
			}

		}

	}

	/**
	 * The three numbers are written at the top level, not under "data", so this output does not
	 * parse back through fromJson.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		if(status !=null){
    		itemObject.put("status", this.status.toJson());
    	}
		itemObject.put("amount", this.amount);
		itemObject.put("integral", this.integral);
		itemObject.put("frozen", this.frozen);

		return itemObject;
	}

}
