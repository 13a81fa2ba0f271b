/*
 * Fetches the home's index messages and article categories and keeps them in public lists that the
 * home screen's adapters read. Each request sends a relative url through the query and parses the
 * reply's "data" array into its list. Only after that does it pass the reply to OnMessageResponse.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.ecmobile.protocol.CATEGORY;
import com.caltavan.ecmobile.protocol.SIMPLEGOODS;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home's lists: index messages from /art_index and article categories from /art_category;
 * parsed replies are kept in public fields.
 */
public class HomeModel extends BaseModel {
	public ArrayList<SIMPLEGOODS> indexMsgs = new ArrayList<SIMPLEGOODS>();
	public ArrayList<CATEGORY> categories = new ArrayList<CATEGORY>();

	public HomeModel(Context context) {
		super(context);
	}

	public void getIndexMsg() {
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				// The base model sees every reply first, even a null one.
				HomeModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						JSONArray array = jo.getJSONArray("data");
						// The list is cleared only after "data" is found, so a reply without it
						// keeps the old rows. A repeat call replaces the rows and does not add to
						// them.
						indexMsgs.clear();
						for (int i = 0; i < array.length(); i++) {
							SIMPLEGOODS goods = new SIMPLEGOODS();
							goods.fromJson(array.getJSONObject(i));
							indexMsgs.add(goods);
						}
						// The reply reaches OnMessageResponse only if every element parsed. A bad
						// element leaves the list partly filled and skips this call, and a null
						// reply skips it as well.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		bc.url("/art_index").type(JSONObject.class);
		aq.ajax(bc);
	}

	public void getCategory() {
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				HomeModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						JSONArray array = jo.getJSONArray("data");
						categories.clear();
						for (int i = 0; i < array.length(); i++) {
							CATEGORY category = new CATEGORY();
							category.fromJson(array.getJSONObject(i));
							categories.add(category);
						}
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		bc.url("/art_category").type(JSONObject.class);
		aq.ajax(bc);
	}
}
