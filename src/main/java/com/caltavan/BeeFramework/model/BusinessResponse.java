/*
 * Models call this with the url, the parsed JSON object and the status of each reply once they
 * have parsed it.
 */
package com.caltavan.BeeFramework.model;

import com.androidquery.callback.AjaxStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener that a model calls with each reply it has parsed.
 */
public interface BusinessResponse {

	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException;

}
