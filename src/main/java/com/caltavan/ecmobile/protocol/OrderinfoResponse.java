/*
 * Parses the order-detail reply in this order: the succeed flag from "status", an Orderinfo from
 * data.order_info, and one GOOD for each entry of data.goods.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderinfoResponse extends Model {
	
	public List<GOOD> goods;
	public STATUS status;
	public Orderinfo order_info;
	
	/**
	 * Expects a "status" object, a "data" object and a "goods" array inside data, with every entry
	 * of that array being an object. A null jsonObject leaves all three fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {

            status = new  STATUS();

            status.succeed = jsonObject.optJSONObject("status").optInt("succeed");
            
            order_info = new Orderinfo();
            order_info.fromJson(jsonObject.optJSONObject("data").optJSONObject("order_info"));
            
            goods = new ArrayList<GOOD>();
    		JSONArray item= jsonObject.optJSONObject("data").optJSONArray("goods");
    		int a=0;
    		// Walks indices 0 to length minus 1, so an empty goods array yields an empty list
    		// rather than null.
    		while(a<item.length())
    		{
    			
    			GOOD g = new GOOD();
    			g.fromJson((JSONObject) item.get(a));
    			goods.add(g);
    			a++;
    		}
        }
    }

}
