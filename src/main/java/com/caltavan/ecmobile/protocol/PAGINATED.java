/*
 * Maps the paging block of a reply, its total, more and count integers, to and from JSON. The
 * class carries ActiveAndroid table and column names.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PAGINATED")
public class PAGINATED extends Model {
	
	@Column(name = "total")
	public int total;
	
	@Column(name = "more")
	public int more;
	
	@Column(name = "count")
	public int count;

	public PAGINATED() {

	}

	/**
	 * optInt gives 0 for a missing key and converts numeric strings. For example, {"total":"40"}
	 * sets total to 40, and an absent "more" leaves more at 0. Null input changes nothing.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			this.total = jsonObject.optInt("total");
			this.more = jsonObject.optInt("more");
			this.count = jsonObject.optInt("count");

		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		itemObject.put("total", this.total);
		itemObject.put("more", this.more);
		itemObject.put("count", this.count);
		return itemObject;
	}

}
