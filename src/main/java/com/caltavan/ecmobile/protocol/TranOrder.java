/*
 * Holds an order record inside a transaction entry. fromJson copies eleven keys, giving 0 for a
 * missing integer and an empty string for missing text, and toJson writes a subset back under the
 * same key spellings.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class TranOrder extends Model{
	public int Id;
	public String Orderid;
	public String Createdt;
	public String Title;
	public String MemberId;
	public String Amout;
	public String PayDate;
	public String RmemberId;
	public String ReceivablesDate;
	public int Status;
	public int Type;
	

public void fromJson(JSONObject jo) throws JSONException {
		
	if (jo != null) {
		Id = jo.optInt("Id");
		Orderid = jo.optString("Orderid");
		Createdt = jo.optString("Createdt");
		Title = jo.optString("Title");
		MemberId = jo.optString("MemberId");
		Amout = jo.optString("Amout");
		PayDate = jo.optString("PayDate");
		RmemberId = jo.optString("RmemberId");
		ReceivablesDate = jo.optString("ReceivablesDate");
		Status = jo.optInt("Status");
		Type = jo.optInt("Type");
	}
	}
/**
 * Nine fields are written; Status and Type are read by fromJson but not put here, so a toJson then
 * fromJson round trip resets both to 0.
 */
public JSONObject toJson() throws JSONException {
	
	JSONObject jo = new JSONObject();

	jo.put("Id", Id);
	jo.put("Orderid", Orderid);
	jo.put("Createdt", Createdt);
	jo.put("Title", Title);
	jo.put("MemberId", MemberId);
	jo.put("Amout", Amout);
	jo.put("PayDate", PayDate);
	jo.put("ReceivablesDate", ReceivablesDate);
	jo.put("RmemberId", RmemberId);

	return jo;
}

}
