/*
 * Posts the member's name and password to /user/signin and turns a successful reply into a stored
 * session. signin sends the request as a "json" form parameter behind a progress dialog. Its
 * callback passes the reply to BaseModel's callback, then to signedIn, then to OnMessageResponse.
 * signedIn is static and RegisterModel uses it too, so both flows store the session the same way:
 * in the "userInfo" preferences, which UserInfoModel later reads back, and in the shared SESSION
 * instance.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.STATUS;
import com.caltavan.ecmobile.protocol.SigninRequest;
import com.caltavan.ecmobile.protocol.SigninResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs the member in at /user/signin; on success the session is saved to "userInfo" and SESSION.
 */
public class SigninModel extends BaseModel {

	/**
	 * Status of the last sign-in reply; it is set before OnMessageResponse runs, so listeners can
	 * read it.
	 */
	public STATUS responseStatus;

	public SigninModel(Context context) {
		super(context);
	}

	public void signin(String name, String password) {
		SigninRequest request = new SigninRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				SigninModel.this.callback(url, jo, status);
				if (jo != null) {
					try {
						responseStatus = signedIn(mContext, jo);
						OnMessageResponse(url, jo, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		request.name = name;
		request.password = password;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", request.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("/user/signin").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * Parses a sign-in or sign-up reply; on success keeps the new session's uid and sid in
	 * "userInfo" and in SESSION.
	 */
	public static STATUS signedIn(Context context, JSONObject jo) throws JSONException {
		SigninResponse response = new SigninResponse();
		response.fromJson(jo);
		// Any value other than 1 counts as failure: the status is returned and nothing is stored,
		// so an earlier session stays in place.
		if (response.status.succeed != 1) {
			return response.status;
		}
		SESSION session = response.session;
		SharedPreferences.Editor editor = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
		editor.putString("uid", session.uid);
		editor.putString("sid", session.sid);
		// commit writes synchronously, so the uid and sid are on disk before listeners react.
		editor.commit();
		// The in-memory SESSION is updated as well, so requests that send it need not reload the
		// preferences.
		SESSION.getInstance().uid = session.uid;
		SESSION.getInstance().sid = session.sid;
		return response.status;
	}
}
