/*
 * Describes a page request as two ints; the ActiveAndroid table mapping stores them, and toJson
 * sends them as {"page", "count"}. Both default to 0 when unset.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page a list request asks for, and how many rows a page holds.
 */
@Table(name = "PAGINATION")
public class PAGINATION extends Model {

	@Column(name = "page")
	public int page;

	@Column(name = "count")
	public int count;

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("page", page);
		localItemObject.put("count", count);
		return localItemObject;
	}
}
