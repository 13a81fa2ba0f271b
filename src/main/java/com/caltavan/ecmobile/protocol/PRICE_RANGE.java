/*
 * Carries a minimum and a maximum price as integers and converts them to and from JSON under the
 * same key names.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

public class PRICE_RANGE extends Model {
	
	@Column(name = "price_min")
	public int price_min;
	
	@Column(name = "price_max")
	public int price_max;

	public PRICE_RANGE() {

	}

	/**
	 * Missing keys give 0 through optInt, and the two values are read independently, so nothing
	 * enforces price_min not exceeding price_max. Null input changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			this.price_min = jsonObject.optInt("price_min");
			this.price_max = jsonObject.optInt("price_max");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		itemObject.put("price_min", this.price_min);
		itemObject.put("price_max", this.price_max);

		return itemObject;
	}
	
	

}
