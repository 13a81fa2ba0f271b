/*
 * A message record stored in the MESSAGE table through the annotated columns and copied to and
 * from JSON. fromJson and toJson cover the same seven keys, so a parsed message serializes back
 * under identical names; the JSON key "id" maps to the field id, whose column is "message_id".
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "MESSAGE")
public class MESSAGE extends Model {

	@Column(name = "content")
	public String content;// 消息内容
	@Column(name = "action")
	public String action;// 执行动作标识
	@Column(name = "parameter")
	public String parameter;// 执行动作参数
	@Column(name = "time")
	public String time;// 消息时间戳
	@Column(name = "custom_data")
	public String custom_data;// 自定义消息
	@Column(name = "message_id")
	public int id;// 消息标识
	@Column(name = "created_at")
	public String created_at;// 消息创建时间

	/**
	 * Fields absent from the input come back as empty strings, not null, so a round trip through
	 * toJson writes "" rather than dropping the key.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		if (json != null) {
			content = json.optString("content");
			action = json.optString("action");
			parameter = json.optString("parameter");
			time = json.optString("time");
			// optInt turns a missing or non-numeric "id" into 0, so several such messages share
			// the value 0.
			id = json.optInt("id");
			custom_data = json.optString("custom_data");
			created_at = json.optString("created_at");

		}
	}

	public JSONObject toJson() throws JSONException {
		JSONObject localItemObject = new JSONObject();
		localItemObject.put("content", content);
		localItemObject.put("action", action);
		localItemObject.put("parameter", parameter);
		localItemObject.put("time", time);
		localItemObject.put("id", id);
		localItemObject.put("custom_data", custom_data);
		localItemObject.put("created_at", created_at);

		return localItemObject;
	}

}
