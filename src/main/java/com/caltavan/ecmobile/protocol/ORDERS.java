/*
 * A flat order record: fromJson copies thirteen keys into fields of the same names and toJson
 * writes the same thirteen back, so a parsed record round-trips key for key. Id and Type are read
 * as ints and every other field as a string.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ORDERS extends Model {
	/**
	 * Id and Type default to 0 when missing, which cannot be told apart from a real 0.
	 */
	public int Id;
	public String Flowno;
	public String MemberId;
	public String RmemberId;
	public String Title;
	public String TradeDate;
	public int Type;
	/**
	 * The JSON key matches this field name exactly in both methods; changing one without the other
	 * breaks the mapping.
	 */
	public String Amout;
	public String Linkurl;
	public String Paymethod;
	public String AuditDate;
	public String Result;
	public String Orderno;

	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {

			Id = json.optInt("Id");
			Flowno = json.optString("Flowno");
			MemberId = json.optString("MemberId");
			RmemberId = json.optString("RmemberId");
			Title = json.optString("Title");
			TradeDate = json.optString("TradeDate");
			Type = json.optInt("Type");
			Amout = json.optString("Amout");
			Linkurl = json.optString("Linkurl");
			Paymethod = json.optString("Paymethod");
			AuditDate = json.optString("AuditDate");
			Result = json.optString("Result");
			Orderno = json.optString("Orderno");
		}
	}

	/**
	 * String fields left null on an instance that was never parsed are dropped from the output,
	 * because put removes a key given null; parsed fields are written as empty strings instead.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();

		localItemObject.put("Id", Id);
		localItemObject.put("Flowno", Flowno);
		localItemObject.put("MemberId", MemberId);
		localItemObject.put("RmemberId", RmemberId);
		localItemObject.put("Title", Title);
		localItemObject.put("TradeDate", TradeDate);
		localItemObject.put("Type", Type);
		localItemObject.put("Amout", Amout);
		localItemObject.put("Linkurl", Linkurl);
		localItemObject.put("Paymethod", Paymethod);
		localItemObject.put("AuditDate", AuditDate);
		localItemObject.put("Result", Result);
		localItemObject.put("Orderno", Orderno);

		return localItemObject;
	}
}
