/*
 * Maps a record of need, id and name between JSON and a table row of the same name, storing id in
 * the SIGNUPFILEDS_id column.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "SIGNUPFILEDS")
public class SIGNUPFILEDS extends Model{
	@Column(name = "need")
	  public String need;
	/**
	 * The JSON key is id but the column is SIGNUPFILEDS_id; changing the annotation does not
	 * change the JSON key, and the reverse holds too.
	 */
	@Column(name = "SIGNUPFILEDS_id")
	  public String id;
	@Column(name = "name")
	  public String name;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
		need = jsonObject.optString("need");
		id = jsonObject.optString("id");
		name = jsonObject.optString("name");
	    }
	}

	public JSONObject toJson() throws JSONException {

		JSONObject localItemObject = new JSONObject();
		
		localItemObject.put("need", need);
		localItemObject.put("id", id);
		localItemObject.put("name", name);

	return localItemObject;
   }
}
