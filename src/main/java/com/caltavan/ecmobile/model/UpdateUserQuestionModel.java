/*
 * Covers two security-question calls: saving three question-and-answer pairs, and fetching the
 * base list of questions. Each method fills its own request with the session built from the stored
 * uid and sid and posts it as the json parameter with a wait dialog. Its callback parses a
 * non-null reply into a separate field before calling OnMessageResponse. Because both replies
 * reach listeners through the same OnMessageResponse, a listener tells them apart by the url
 * argument and then reads quesResponse or qbqResponse.
 */
package com.caltavan.ecmobile.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.androidquery.callback.AjaxStatus;
import com.caltavan.BeeFramework.model.BaseModel;
import com.caltavan.BeeFramework.model.BeeCallback;
import com.caltavan.BeeFramework.view.MyProgressDialog;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.protocol.QueryBaesQuestionRequest;
import com.caltavan.ecmobile.protocol.QueryBaesQuestionResponse;
import com.caltavan.ecmobile.protocol.SESSION;
import com.caltavan.ecmobile.protocol.UpdateUserQuestionRequest;
import com.caltavan.ecmobile.protocol.UpdateUserQuestopnResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUserQuestionModel extends BaseModel {
	public int Succeed = 0;
	/**
	 * Public and reassigned on each question call, so it holds the last request sent, not one per
	 * call.
	 */
	public UpdateUserQuestionRequest quesRequest;
	public UpdateUserQuestopnResponse quesResponse;
	/**
	 * Filled by BaseQuestion replies only; quesResponse is filled by question replies only.
	 */
	public QueryBaesQuestionResponse qbqResponse;
	private SharedPreferences shared;

	public UpdateUserQuestionModel(Context context) {
		super(context);
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * 设置安全问题
	 */
	public void question(String answer1, String answer2, String answer3,
			String question1, String question2, String question3) {
		// Answers and questions are stored in pairs by index, answer1 with question1 and so on,
		// and are copied as given without checks.
		quesRequest = new UpdateUserQuestionRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				UpdateUserQuestionModel.this.callback(url, object, status);
				if (object != null) {
					try {
						Log.e("设置安全问题返回的数据", object + ".........");
						quesResponse = new UpdateUserQuestopnResponse();
						quesResponse.fromJson(object);
						UpdateUserQuestionModel.this.OnMessageResponse(url,
								object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		// uid and sid are reread from preferences on every call, so a new login stored there is
		// picked up without rebuilding the model.
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		quesRequest.session = session;
		quesRequest.answer1 = answer1;
		quesRequest.answer2 = answer2;
		quesRequest.answer3 = answer3;
		quesRequest.question1 = question1;
		quesRequest.question2 = question2;
		quesRequest.question3 = question3;
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("json", quesRequest.toJson().toString());
		} catch (JSONException e) {
		}
		// Overlapping calls to question and BaseQuestion each get their own callback, so the
		// replies land in different fields in whatever order they arrive.
		cb.url("user/updateUserQuestion").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}

	/**
	 * 查询安全基础问题
	 */
	public void BaseQuestion() {
		// Only the session goes into this request; no other fields are set.
		final QueryBaesQuestionRequest queryRequest = new QueryBaesQuestionRequest();
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				UpdateUserQuestionModel.this.callback(url, object, status);
				if (object != null) {
					try {
						Log.e("查询安全问题返回的数据", object + ".........");
						qbqResponse = new QueryBaesQuestionResponse();
						qbqResponse.fromJson(object);
						UpdateUserQuestionModel.this.OnMessageResponse(url,
								object, status);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		SESSION session = SESSION.getInstance();
		session.uid = shared.getString("uid", "");
		session.sid = shared.getString("sid", "");
		queryRequest.session = session;
		Map<String, String> params = new HashMap<String, String>();
		try {
			Log.e("查询安全问题请求的数据", queryRequest.toJson().toString() + "");
			params.put("json", queryRequest.toJson().toString());
		} catch (JSONException e) {
		}
		cb.url("user/queryBaseQuestion").type(JSONObject.class).params(params);
		MyProgressDialog pd = new MyProgressDialog(mContext, mContext
				.getResources().getString(R.string.hold_on));
		aq.progress(pd.mDialog).ajax(cb);
	}
}
