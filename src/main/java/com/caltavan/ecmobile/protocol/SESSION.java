/*
 * Keeps the member's uid and sid in one lazily created shared instance; sign-in fills it, and
 * requests serialise it with toJson.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in member's uid and sid, sent with each request that needs them.
 */
@Table(name = "SESSION")
public class SESSION extends Model {

	@Column(name = "uid")
	public String uid;

	@Column(name = "sid")
	public String sid;

	private static SESSION instance;

	/**
	 * The instance is created on the first call; every caller then gets the same object, so a
	 * change made by one caller is seen by all.
	 */
	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			this.uid = jsonObject.optString("uid");
			this.sid = jsonObject.optString("sid");
		}
	}

	/**
	 * A null uid or sid drops that key from the output.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("uid", uid);
		localItemObject.put("sid", sid);
		return localItemObject;
	}
}
