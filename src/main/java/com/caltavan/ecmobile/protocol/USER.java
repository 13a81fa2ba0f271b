/*
 * Holds a user profile: fromJson fills every public field from its matching key, including a
 * nested ORDER_NUM, and toJson writes back a subset of them. @Table maps the class to a table
 * named USER, where id is the only field with a declared column, USER_id.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "USER")
public class USER extends Model
{
	public String			collection_num;
	/**
	 * unique=true lets the USER table hold at most one row per id value.
	 */
	@Column(name = "USER_id",unique=true)
	public String			id;
	public int		rank_level;
	public ORDER_NUM		order_num;
	public String			name;
	public String			rank_name;
	public String			email;
	public String			mobile;
	/**
	 * alias and Alias, like truename and Truename, are separate fields read from keys that differ
	 * only in case; JSON keys are case-sensitive, so both may arrive independently.
	 */
	public String			alias;
	public String			integral;
	public String			Rmid;
	public String			Alias;
	public String			frozen;
	public String			Username;
	public String			Truename;
	public String     idcard;
	public String   nickname;
	public String truename;
	public String weixin;
	public String qq;
	public String sex;
	public String residence;
	public String constellatory;
	public void fromJson(JSONObject jo) throws JSONException
	{
		if(jo != null)
		{
			this.collection_num = jo.optString("collection_num");
			this.id = jo.optString("id");
			// rank_level is the only numeric field; a missing or non-numeric value gives 0, while
			// a numeric string such as "3" gives 3.
			this.rank_level = jo.optInt("rank_level");
			
			// A new ORDER_NUM is built on every non-null parse, even when "order_num" is absent,
			// so order_num is never null afterwards.
			ORDER_NUM mORDER_NUM = new ORDER_NUM();
			mORDER_NUM.fromJson(jo.optJSONObject("order_num"));
			order_num = mORDER_NUM;
			
			this.name = jo.optString("name");
			// integral and frozen are kept as strings, so a number such as 120 arrives as "120".
			this.integral = jo.optString("integral");
			this.rank_name = jo.optString("rank_name");
			this.email = jo.optString("email");
			this.mobile = jo.optString("mobile");
			this.alias = jo.optString("alias");
			this.Rmid = jo.optString("Rmid");
			this.Alias = jo.optString("Alias");
			this.frozen = jo.optString("frozen");
			this.Username = jo.optString("Username");
			this.Truename = jo.optString("Truename");
			this.idcard= jo.optString("idcard");
			this.nickname=jo.optString("nickname");
			this.truename=jo.optString("truename");
			this.weixin=jo.optString("weixin");
			this.qq=jo.optString("qq");
			this.sex=jo.optString("sex");
			this.residence=jo.optString("residence");
			this.constellatory=jo.optString("constellatory");
		}
	}
	
/**
 * Fourteen keys are written, plus order_num when set; idcard, nickname, truename, weixin, qq, sex,
 * residence and constellatory are read by fromJson but never written, so they are lost in a toJson
 * then fromJson round trip.
 */
public JSONObject toJson() throws JSONException {
		
		JSONObject jo = new JSONObject();

		jo.put("collection_num", collection_num);
		jo.put("id", id);
		jo.put("rank_level", rank_level);
		if(order_num != null)
		{
			jo.put("order_num", order_num.toJson());
		}
		jo.put("name", name);
		jo.put("rank_name", rank_name);
		jo.put("email", email);
		jo.put("mobile", mobile);
		jo.put("alias", alias);
		jo.put("integral", integral);
		jo.put("Rmid", Rmid);
		jo.put("Alias", Alias);
	    jo.put("frozen", frozen);
		jo.put("Username", Username);
		jo.put("Truename", Truename);

		return jo;
	}

}
