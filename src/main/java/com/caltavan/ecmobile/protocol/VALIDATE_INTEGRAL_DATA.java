/*
 * Maps two strings, bouns and bonus_formated, to same-named columns of its own
 * VALIDATE_INTEGRAL_DATA table, using the same JSON keys as VALIDATE_BONUS_DATA.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "VALIDATE_INTEGRAL_DATA")
public class VALIDATE_INTEGRAL_DATA extends Model{

	
	@Column(name = "bouns")
		public String bouns;
	@Column(name = "bonus_formated")
		public String bonus_formated;

	/**
	 * Missing keys yield empty strings; a null argument leaves both fields unchanged.
	 */
	public void fromJson(JSONObject jo) throws JSONException {

		if(jo != null)
		{
			this.bouns = jo.optString("bouns");
			this.bonus_formated = jo.optString("bonus_formated");
		}
	}

	/**
	 * A null field removes its key from the output, since org.json's put drops null values.
	 */
	public JSONObject toJson() throws JSONException {

		JSONObject jo = new JSONObject();

		jo.put("bouns", bouns);
		jo.put("bonus_formated", bonus_formated);

		return jo;
	}


}
