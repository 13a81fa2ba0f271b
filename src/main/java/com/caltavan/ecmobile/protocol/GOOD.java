/*
 * fromJson accepts an order line's JSON and reads nothing from it, so every GOOD stays the same
 * empty object.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One goods line of an order. No screen reads a line's fields yet, so none is kept.
 */
public class GOOD extends Model {

	public void fromJson(JSONObject jsonObject) throws JSONException {
	}
}
