/*
 * Holds shop details read from one flat JSON object, with each of the seven keys copied into the
 * public field of the same name.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfo extends Model
{
	public boolean		is_shop;
	public String		shop_name_feed;
	public String		shop_name;
	public String		mobile_phone;	
	public String		shop_address;
	public int		    shop_activity;
	public String		shop_url;
	
	/**
	 * Missing keys fall back to the optX defaults: false for is_shop, 0 for shop_activity and an
	 * empty string for each text field.
	 */
	public void fromJson(JSONObject jo) throws JSONException
	{
		if(jo != null)
		{
			this.is_shop = jo.optBoolean("is_shop");
			this.shop_name_feed = jo.optString("shop_name_feed");
			this.shop_name = jo.optString("shop_name");
			this.mobile_phone = jo.optString("mobile_phone");
			this.shop_address = jo.optString("shop_address");
			this.shop_activity = jo.optInt("shop_activity");
			this.shop_url = jo.optString("shop_url");
		}
	}
}
