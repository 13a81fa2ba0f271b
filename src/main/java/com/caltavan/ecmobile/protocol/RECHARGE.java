/*
 * Holds one recharge record as a flat set of string fields plus a nested RBANK, copied field by
 * field to and from a JSON object whose keys equal the field names. fromJson builds Rbank first
 * and then reads every other key with optString, so a missing key becomes an empty string and a
 * number arrives as its text. toJson writes them back under the same keys with Rbank nested, so a
 * number read in as 50 goes out as the string "50".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class RECHARGE extends Model{
/**
 * Each field name is repeated as a literal key in both fromJson and toJson; renaming a field in
 * Java changes neither key, and the two key strings must stay equal for a read-then-write round
 * trip to keep the same keys.
 */
public String Orderno;
public String Auditor;
public String Types;
public String Rcardno;
public String Auditremark;
public String Prcode;
public String Weixin;
public String Salt;
public String Cardno;
public String Birthday;
public String Createdt;
public String Mobile;
public String GradeId;
public String Pid;
public String Sex;
public String Confirmlpwd;
public String Result;
public String Banktype;
public String Paysalt;
public String Photo;
public String Amout;
public String Flowno;
public String Lastlogintime;
public String Email;
public String Lastloginip;
public String Accountname;
public String Audittime;
public String Residence;
public String Bankname;
public String Loginname;
public String Age;
public String Logo;
public String Paypasswd;
public String Paymethod;
public String Homeplace;
public String Registdate;
public String Idcard;
public String Nickname;
public String Registrecommendedcode;
public String AuditDate;
public String Constellatory;
public String TradeDate;
public String Locktime;
public String Bankorderno;
public String Bankid;
public String Money;
public String Fee;
public String OrderId;
public String Title;
public String Linkurl;
public String Qq;
public String Rbankid;
public String Alias;
public String Truename;
public String RmemberId;
public String Loginpasswd;
/**
 * After fromJson on a non-null object, Rbank is never null: a fresh RBANK is assigned even when
 * the Rbank key is absent, and RBANK.fromJson then skips the null and leaves its strings null and
 * Id at 0.
 */
public RBANK Rbank;


	/**
	 * For a null argument nothing changes, so Rbank keeps what it held before, which is null on a
	 * new instance.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Rbank is replaced rather than reused, so a second fromJson call drops the earlier
			// bank data even when the new object lacks the Rbank key.
			Rbank = new RBANK();
			Rbank.fromJson(jsonObject.optJSONObject("Rbank"));
		// From here on every value is read with optString; a missing key gives an empty string,
		// never null, so each of these fields is non-null after parsing.
		Types = jsonObject.optString("Types");
		Auditor = jsonObject.optString("Auditor");
		Orderno = jsonObject.optString("Orderno");
		Rcardno = jsonObject.optString("Rcardno");
		Auditremark = jsonObject.optString("Auditremark");
		Prcode = jsonObject.optString("Prcode");
		Weixin = jsonObject.optString("Weixin");
		Salt = jsonObject.optString("Salt");
		Cardno = jsonObject.optString("Cardno");
		Birthday = jsonObject.optString("Birthday");
		Createdt = jsonObject.optString("Createdt");
		GradeId = jsonObject.optString("GradeId");
		Mobile = jsonObject.optString("Mobile");
		Pid = jsonObject.optString("Pid");
		Sex = jsonObject.optString("Sex");
		Confirmlpwd = jsonObject.optString("Confirmlpwd");
		Result = jsonObject.optString("Result");
		Banktype = jsonObject.optString("Banktype");
		Paysalt = jsonObject.optString("Paysalt");
		Photo = jsonObject.optString("Photo");
		
		// The read order here does not match the field declarations, but each key is read on its
		// own, so the order has no effect.
		Amout = jsonObject.optString("Amout");
		Flowno = jsonObject.optString("Flowno");
		Lastlogintime = jsonObject.optString("Lastlogintime");
		Email = jsonObject.optString("Email");
		Lastloginip = jsonObject.optString("Lastloginip");
		Accountname = jsonObject.optString("Accountname");
		Audittime = jsonObject.optString("Audittime");
		Residence = jsonObject.optString("Residence");
		Bankname = jsonObject.optString("Bankname");
		Loginname = jsonObject.optString("Loginname");
		Age = jsonObject.optString("Age");
		Logo = jsonObject.optString("Logo");
		Paypasswd = jsonObject.optString("Paypasswd");
		Paymethod = jsonObject.optString("Paymethod");
		Homeplace = jsonObject.optString("Homeplace");
		Registdate = jsonObject.optString("Registdate");
		Idcard = jsonObject.optString("Idcard");
		Nickname = jsonObject.optString("Nickname");
		Registrecommendedcode = jsonObject.optString("Registrecommendedcode");
		AuditDate = jsonObject.optString("AuditDate");
		TradeDate = jsonObject.optString("TradeDate");
		Constellatory = jsonObject.optString("Constellatory");
		Locktime = jsonObject.optString("Locktime");
		Bankorderno = jsonObject.optString("Bankorderno");
		Bankid = jsonObject.optString("Bankid");
		Money = jsonObject.optString("Money");
		Fee = jsonObject.optString("Fee");
		OrderId = jsonObject.optString("OrderId");
		Title = jsonObject.optString("Title");
		Linkurl = jsonObject.optString("Linkurl");
		Qq = jsonObject.optString("Qq");
		Rbankid = jsonObject.optString("Rbankid");
		Alias = jsonObject.optString("Alias");
		Truename = jsonObject.optString("Truename");
		RmemberId = jsonObject.optString("RmemberId");
		Loginpasswd = jsonObject.optString("Loginpasswd");
		}
		
	}


	/**
	 * Call this only after Rbank is set, for example by fromJson on a non-null object, because the
	 * first put calls Rbank.toJson().
	 */
	public JSONObject toJson() throws JSONException {
		
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("Rbank", Rbank.toJson());
       // Any string field still null is passed to put, and org.json removes the key for a null
       // value. On a record filled by fromJson every field holds at least an empty string, so
       // every key appears in the output.
       localItemObject.put("Types", Types);
       localItemObject.put("Auditor", Auditor);
       localItemObject.put("Orderno", Orderno);
       localItemObject.put("Rcardno", Rcardno);
       localItemObject.put("Auditremark", Auditremark);
       localItemObject.put("Prcode", Prcode);
       localItemObject.put("Weixin", Weixin);
        localItemObject.put("Salt", Salt);
        localItemObject.put("Cardno", Cardno);
        localItemObject.put("Birthday", Birthday);
        localItemObject.put("Createdt", Createdt);
        localItemObject.put("GradeId", GradeId);
        localItemObject.put("Mobile", Mobile);
        localItemObject.put("Pid", Pid);
        localItemObject.put("Sex", Sex);
        localItemObject.put("Confirmlpwd", Confirmlpwd);
        localItemObject.put("Result", Result);
        localItemObject.put("Banktype", Banktype);
        localItemObject.put("Paysalt", Paysalt);
        localItemObject.put("Photo", Photo);
        localItemObject.put("Amout", Amout);
        localItemObject.put("Flowno", Flowno);
        localItemObject.put("Lastlogintime", Lastlogintime);
        localItemObject.put("Email", Email);
        localItemObject.put("Lastloginip", Lastloginip);
        localItemObject.put("Accountname", Accountname);
        localItemObject.put("Audittime", Audittime);
        localItemObject.put("Residence", Residence);
        localItemObject.put("Bankname", Bankname);
        localItemObject.put("Loginname", Loginname);
        localItemObject.put("Age", Age);
        localItemObject.put("Logo", Logo);
        localItemObject.put("Paypasswd", Paypasswd);
        localItemObject.put("Paymethod", Paymethod);
        localItemObject.put("Homeplace", Homeplace);
        localItemObject.put("Registdate", Registdate);
        localItemObject.put("Idcard", Idcard);
        localItemObject.put("Nickname", Nickname);
        localItemObject.put("Registrecommendedcode", Registrecommendedcode);
        localItemObject.put("AuditDate", AuditDate);
        localItemObject.put("Constellatory", Constellatory);
        localItemObject.put("TradeDate", TradeDate);
        localItemObject.put("Locktime", Locktime);
        localItemObject.put("Bankorderno", Bankorderno);
        localItemObject.put("Bankid", Bankid);
        localItemObject.put("Money", Money);
        localItemObject.put("Fee", Fee);
        localItemObject.put("OrderId", OrderId);
        localItemObject.put("Title", Title);
        localItemObject.put("Linkurl", Linkurl);
        localItemObject.put("Qq", Qq);
        localItemObject.put("Rbankid", Rbankid);
        localItemObject.put("Alias", Alias);
        localItemObject.put("Truename", Truename);
        localItemObject.put("RmemberId", RmemberId);
        localItemObject.put("Loginpasswd", Loginpasswd);
		
		
		return localItemObject;
	}

	
	
	
}
