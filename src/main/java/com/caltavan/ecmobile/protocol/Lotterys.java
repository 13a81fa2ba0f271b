/*
 * Holds one rank entry read from JSON: rank_id as an int and rank_name, shop_price, remain_num and
 * goods_name as strings. goods_img starts empty and fromJson does not fill it.
 */
package com.caltavan.ecmobile.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Lotterys {
	
	public int rank_id;
	public String rank_name;
	public String shop_price;
	public String remain_num;
	public String goods_name;
	public List<String>goods_img = new ArrayList<String>();

	
	public  void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			
			
			// Becomes 0 when "rank_id" is missing or not numeric.
			rank_id=jsonObject.optInt("rank_id");

			rank_name = jsonObject.optString("rank_name");
			shop_price=jsonObject.optString("shop_price");
			// Read as a string even if the JSON holds a number, since optString converts it to
			// text.
			remain_num=jsonObject.optString("remain_num");
			goods_name=jsonObject.optString("goods_name");
			
		}
	}

}
