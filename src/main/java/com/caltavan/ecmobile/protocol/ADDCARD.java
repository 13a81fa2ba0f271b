/*
 * Holds a bank card record: a numeric uid and three text fields that are read from and written to
 * JSON under the same keys. When optString finds a key missing it stores "". A null field passed
 * to JSONObject.put leaves that key out of the output.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ADDCARD extends Model {
	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
		
			uid = jsonObject.optInt("uid");
			bankid =jsonObject.optString("bankid");
			bankcode=jsonObject.optString("bankcode");
			openbank=jsonObject.optString("openbank");
		
		}

	}
	/**
	 * 登录用户的身份标识
	 */
	public int uid;
	public String bankid;
	public String bankcode;
	public  String openbank;

	@Override
	public JSONObject toJson() throws JSONException {

		JSONObject itemObject = new JSONObject();
		itemObject.put("uid", uid);
		itemObject.put("bankid", bankid);
		itemObject.put("bankcode", bankcode);
		itemObject.put("openbank", openbank);
		
		return itemObject;

	}

}
