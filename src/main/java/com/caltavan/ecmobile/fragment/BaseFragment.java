/*
 * Gives fragments an empty BusinessResponse handler, so a subclass can be registered as a listener
 * and override OnMessageResponse only when it needs replies.
 */
package com.caltavan.ecmobile.fragment;

import android.support.v4.app.Fragment;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends Fragment implements BusinessResponse {

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
	
	}

}
