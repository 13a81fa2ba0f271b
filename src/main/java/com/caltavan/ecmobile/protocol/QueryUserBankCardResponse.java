/*
 * Parses a user's bank card reply into a list of card entries of this same class plus a status,
 * and writes one entry's fields back. fromJson reads data.banckcards and copies eighteen fields
 * per card. It sets status only when that array is present. toJson covers one entry's card fields
 * but not list or status.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryUserBankCardResponse extends Model{

	public STATUS status;
	/**
	 * This list is filled only on the container instance; each entry's own list stays empty.
	 */
	public ArrayList<QueryUserBankCardResponse> list = new ArrayList<QueryUserBankCardResponse>();
	public String MemberId;
	/**
	 * Bid is the only numeric field; optInt gives 0 when the key is missing or is not a number.
	 */
	public int Bid;
	public String AccountId;
	public String Bankcode;
	public String BankId;
	public String Isdefault;
	public String FastPayment;
	public String Creator;
	public String Creattime;
	public String Editor;
	public String Edittime;
	public String DelTime;
	public String DelFlag;
	public String Openbank;
	public String Bankname;
	public String Logo;
	public String Banktype;
	public String Fee;
			
	
	/**
	 * There is no null check on jsonObject here, so callers must pass a reply that holds a data
	 * object.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {		
			JSONObject data = jsonObject.optJSONObject("data");								
			JSONArray recattr = data.optJSONArray("banckcards");		
			// With no banckcards array, neither list nor status is touched, so status stays null
			// on a fresh instance.
			if (recattr != null) {			
			for (int i = 0; i < recattr.length(); i++) {
				JSONObject itemobj = recattr.getJSONObject(i);
				QueryUserBankCardResponse item = new QueryUserBankCardResponse();
		        item.MemberId = itemobj.optString("MemberId");
		        item.Bid = itemobj.optInt("Bid");
		        item.AccountId = itemobj.optString("AccountId");
				item.Bankcode = itemobj.optString("Bankcode");
				item.BankId = itemobj.optString("BankId");
				item.Isdefault = itemobj.optString("Isdefault");
				item.FastPayment = itemobj.optString("FastPayment");
				item.Creator = itemobj.optString("Creator");
				item.Creattime = itemobj.optString("Creattime");
				item.Editor = itemobj.optString("Editor");
				item.Edittime = itemobj.optString("Edittime");
				item.DelTime = itemobj.optString("DelTime");
				item.DelFlag = itemobj.optString("DelFlag");
				item.Openbank = itemobj.optString("Openbank");
				item.Bankname = itemobj.optString("Bankname");
				item.Logo = itemobj.optString("Logo");
				item.Banktype = itemobj.optString("Banktype");
				item.Fee = itemobj.optString("Fee");
				list.add(item);
						
			}
			STATUS sta = new STATUS();
			
			// The reply must then hold a status object with an integer succeed, because getInt
			// throws JSONException where the opt readers above would fall back.
			JSONObject rec = jsonObject.optJSONObject("status");
			sta.succeed = rec.getInt("succeed");
			status = sta;
		    }
		
	}

	public JSONObject toJson() throws JSONException {
			
			JSONObject localItemObject = new JSONObject();
			localItemObject.put("MemberId", MemberId);
			localItemObject.put("Bid", Bid);
			localItemObject.put("AccountId", AccountId);
			localItemObject.put("Bankcode", Bankcode);
			localItemObject.put("BankId", BankId);
			localItemObject.put("Isdefault", Isdefault);
			localItemObject.put("FastPayment", FastPayment);
			localItemObject.put("Creator", Creator);
			localItemObject.put("Creattime", Creattime);
			localItemObject.put("Editor", Editor);
			localItemObject.put("Edittime", Edittime);
			localItemObject.put("DelTime", DelTime);
			localItemObject.put("DelFlag", DelFlag);
			localItemObject.put("Openbank", Openbank);
			localItemObject.put("Bankname", Bankname);
			localItemObject.put("Logo", Logo);
			localItemObject.put("Banktype", Banktype);
			localItemObject.put("Fee", Fee);
			
			return localItemObject;
		}
	
	
	
}
