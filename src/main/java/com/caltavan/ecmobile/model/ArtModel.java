/*
 * Fetches articles and article adverts. getArt, loadingArt and getArt_One post to /art_search with
 * a "json" parameter wrapping a "filter" object; they differ only in the filter contents and in
 * whether a "pagination" object is added. getArt_Ad calls /art_ad with no parameters. Each
 * callback runs the base callback and, on a non-null reply, parses into artResponse or
 * adverResponse (getArt_One parses nothing) before calling OnMessageResponse. loadingArt sizes its
 * page from the static AppMainActivity.picInfoList, so that list must hold the articles already
 * shown for the right page to be requested.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.activity.AppMainActivity;
import com.caltavan.ecmobile.protocol.AdverResponse;
import com.caltavan.ecmobile.protocol.ArtRequest;
import com.caltavan.ecmobile.protocol.ArtResponse;
import com.caltavan.ecmobile.protocol.PAGINATION;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ArtModel extends BaseModel {
	/**
	 * Page size sent as pagination.count and used as the divisor when loadingArt works out the
	 * next page number.
	 */
	public static final int PAGE_COUNT = 10;
	public ArtResponse artResponse;
	/**
	 * Not assigned in this class; loadingArt builds a local of the same name instead.
	 */
	public PAGINATION pagination;
	public AdverResponse adverResponse;

	public ArtModel(Context context) {
		super(context);
	}

	/**
	 * 根据分类ID获得所有文章列表
	 * @param category_id
	 *            分类ID
	 */
	public void getArt(int category_id) {
		ArtRequest artRequest = new ArtRequest();
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ArtModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						Log.e("liuchen", "ArtModel:" + jo);
						// Each reply replaces artResponse, so listeners see only the latest page;
						// merging pages is up to the caller.
						artResponse = new ArtResponse();
						artResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		artRequest.cat_id = category_id;
		Map<String, String> maps = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			// Only the category filter is sent, with no pagination object unlike loadingArt.
			json.put("filter", artRequest.toJson());
			Log.e("liuchen", "获取文章详情所传Json：" + json.toString());
			maps.put("json", json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		bc.url("/art_search").type(JSONObject.class)
				.params(maps);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(bc);
	}
	
	/**
	 * 加载更多文章
	 * @param cat_id 文章分类ID
	 */
	public void loadingArt(int cat_id) {
		ArtRequest artRequest = new ArtRequest();
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ArtModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						Log.e("liuchen", "ArtModel:" + jo);
						artResponse = new ArtResponse();
						artResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		artRequest.cat_id = cat_id;
		// This local shadows the field, so the field is left unchanged by paging.
		PAGINATION pagination = new PAGINATION();
		// With 25 items loaded, ceil(25/10)+1 = 4; with 20, 3; an empty or null list asks for page
		// 1. The divisor is PAGE_COUNT.
		if (AppMainActivity.picInfoList == null) {
			pagination.page = 1;
		} else {
			// next page after the pages already loaded
			pagination.page = (int) Math.ceil(AppMainActivity.picInfoList.size() * 1.0d / PAGE_COUNT) + 1;
		}
		// The count must match PAGE_COUNT or the page number computed above would skip or repeat
		// items.
		pagination.count = PAGE_COUNT;
		Map<String, String> maps = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			json.put("filter", artRequest.toJson());
			json.put("pagination", pagination.toJson());
			Log.e("liuchen", "获取文章详情所传Json：" + json.toString());
			maps.put("json", json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		bc.url("/art_search").type(JSONObject.class)
				.params(maps);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(bc);
	}
	
	
	/**
	 * Sends only article_id in the filter; the reply is not stored in a field, so listeners must
	 * read it from the jo passed to OnMessageResponse.
	 */
	public void getArt_One(String art_id) {
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ArtModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						Log.e("liuchen", "ArtModel:" + jo);
						// The try is needed because OnMessageResponse declares JSONException.
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		// The article's id goes in the filter.
		Map<String, String> maps = new HashMap<String, String>();
		try {
			JSONObject json = new JSONObject();
			json.put("filter", new JSONObject().put("article_id", art_id));
			maps.put("json", json.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		bc.url("/art_search").type(JSONObject.class)
				.params(maps);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(bc);
	}
	
	/**
	 * The reply is parsed into adverResponse for the listener to read.
	 */
	public void getArt_Ad() {
		BeeCallback<JSONObject> bc = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				ArtModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						Log.e("liuchen", "文章滚动Json："+jo);
						adverResponse = new AdverResponse();
						adverResponse.fromJson(jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		// No params are set, so the request carries no "json" field.
		bc.url("/art_ad").type(JSONObject.class);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(bc);
	}
}
