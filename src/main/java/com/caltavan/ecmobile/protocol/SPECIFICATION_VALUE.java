/*
 * Maps one specification value's id, price, label and format_price between JSON and a table row,
 * with id stored in the SPECIFICATION_VALUE_id column.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SPECIFICATION_VALUE")
public class SPECIFICATION_VALUE extends Model {
	
	@Column(name = "SPECIFICATION_VALUE_id")
	public String id;
	@Column(name = "price")	
	public String price;
	@Column(name="label")
	public String label;
	@Column(name = "format_price")
	public String format_price;
	/**
	 * This field has no column annotation, and neither fromJson nor toJson reads or writes it.
	 */
	public SPECIFICATION specification;
	
	
	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
		
			// price and format_price are both kept as strings; a numeric JSON price is stored as
			// its text, so 9.9 becomes "9.9".
			id = jsonObject.optString("id");
			price = jsonObject.optString("price");
			label = jsonObject.optString("label");
			format_price = jsonObject.optString("format_price");
	   }	
	}
	
	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("id", id);
		localItemObject.put("price", price);
		localItemObject.put("label", label);
        localItemObject.put("format_price", format_price);

		return localItemObject;
	}
}
