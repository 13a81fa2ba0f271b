/*
 * Holds the three image addresses of a photo, small, thumb and url, and copies them to and from
 * JSON under the same keys. The class carries ActiveAndroid table and column names.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "PHOTO")
public class PHOTO extends Model {
	
	@Column(name = "small")
	public String small;
	
	@Column(name = "thumb")
	public String thumb;

	@Column(name = "url")
	public String url;


	public PHOTO() {

	}

	/**
	 * Missing keys become empty strings rather than null, so code that checks whether an image
	 * exists should test for empty text. Null input leaves the fields unchanged.
	 */
	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			this.small = jsonObject.optString("small");
			this.thumb = jsonObject.optString("thumb");
			this.url = jsonObject.optString("url");
		}

	}

	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();

		itemObject.put("small", this.small);
		itemObject.put("thumb", this.thumb);
		itemObject.put("url", this.url);

		return itemObject;
	}

}
