package com.caltavan.BeeFramework.model;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.caltavan.ecmobile.R;

/**
 * An AQuery that sends a request's relative url ("/art_search", "user/goodsOrder") to the API
 * base url, the string resource api_url.
 */
public class BeeQuery extends AQuery {

	private Context context;

	public BeeQuery(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public <K> AQuery ajax(AjaxCallback<K> callback) {
		String url = callback.getUrl();
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			// A slash is added only when the url lacks one: "user/goodsOrder" becomes api_url +
			// "/user/goodsOrder", while "/art_index" is appended as it is.
			callback.url(context.getString(R.string.api_url) + (url.startsWith("/") ? "" : "/") + url);
		}
		return super.ajax(callback);
	}
}
