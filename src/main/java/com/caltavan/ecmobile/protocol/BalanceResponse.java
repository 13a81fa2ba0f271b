/*
 * Reads a balance payment reply: succeed, code and msg from the nested "data" object, and the
 * status flag from the nested "status" object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceResponse extends Model {
	private static final long serialVersionUID = 1L;
	public int succeed;
	public int code;
	public String msg;
	/**
	 * Created eagerly so fromJson can set its succeed field in place, without building a new
	 * STATUS.
	 */
	public STATUS status = new STATUS();

	@Override
	public void fromJson(JSONObject jo) throws JSONException {

		if (jo != null) {
			// Both "data" and "status" must be present. Otherwise optJSONObject returns null and
			// the chained call throws NullPointerException.
			this.succeed = jo.optJSONObject("data").optInt("succeed");
			this.code = jo.optJSONObject("data").optInt("code");
			this.msg = jo.optJSONObject("data").optString("msg");
			status.succeed = jo.optJSONObject("status").optInt("succeed");
		}

	}

}
