/*
 * Parses a reply's status object into succeed, error_code, error_desc and the award fields, plus
 * an AwardAlert when "alert" is present. Each response class creates a STATUS and calls fromJson,
 * and SigninModel.signedIn tests succeed against 1.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status of a reply: succeed is 1 on success, else error_code and error_desc tell why. A
 * positive award_id offers a lottery draw, with its name and the alert's text.
 */
@Table(name = "STATUS")
public class STATUS extends Model {

	@Column(name = "succeed")
	public int succeed;

	@Column(name = "error_code")
	public int error_code;

	@Column(name = "error_desc")
	public String error_desc;

	public int award_id;
	public String award_name;
	public AwardAlert alert;

	public void fromJson(JSONObject jsonObject) throws JSONException {
		if (jsonObject != null) {
			// Missing keys give 0 or empty strings, so a reply without "succeed" counts as failed.
			this.succeed = jsonObject.optInt("succeed");
			this.error_code = jsonObject.optInt("error_code");
			this.error_desc = jsonObject.optString("error_desc");
			this.award_id = jsonObject.optInt("award_id");
			this.award_name = jsonObject.optString("award_name");
			JSONObject alertObject = jsonObject.optJSONObject("alert");
			// alert is replaced only when the key is present, so a STATUS reused across replies
			// keeps an older alert.
			if (alertObject != null) {
				alert = new AwardAlert();
				alert.fromJson(alertObject);
			}
		}
	}
}
