/*
 * Part of the shop's API server stand-in (see ShopServer): SMS codes, sign-up, sign-in, the
 * member's info and the lottery check.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountApi {

	static void register(final ShopServer server) {

		server.route("/mobileCaptcha", request -> {
			String mobile = request.optString("mobile_phone");
			String template = request.optString("msgCode");
			if (!mobile.matches("1\\d{10}")) {
				throw new ShopServer.Refusal(9, "手机号码格式错误");
			}
			// 001 signs a new number up; 003 moves the signed-in member to a new number
			if ("001".equals(template) || "003".equals(template) && server.member(request) != null) {
				if (server.memberWhere("mobile", mobile) != null) {
					throw new ShopServer.Refusal(10, "该手机号已注册");
				}
			} else if (!mobile.equals(server.member(request).optString("mobile"))) {
				throw new ShopServer.Refusal(11, "不是您绑定的手机号码");
			}
			if (server.sendSms(mobile, template) == null) {
				return ok(new JSONObject().put("code", 501).put("msg", "请勿重复获取短信"));
			}
			return ok(new JSONObject().put("code", 1).put("msg", "短信已发送")
					.put("ValidPeriod", server.smsValidPeriod(template)));
		});

		server.route("/user/signup", request -> {
			String mobile = request.optString("mobile");
			String password = request.optString("password");
			if (!mobile.matches("1\\d{10}")) {
				throw new ShopServer.Refusal(9, "手机号码格式错误");
			}
			if (server.memberWhere("mobile", mobile) != null || server.memberWhere("name", mobile) != null) {
				throw new ShopServer.Refusal(10, "该手机号已注册");
			}
			if (password.length() < 6 || password.length() > 20) {
				throw new ShopServer.Refusal(13, "密码须为6到20位");
			}
			if (!server.checkSms(mobile, "001", request.optString("code"))) {
				throw new ShopServer.Refusal(603, "验证码错误");
			}
			String name = request.optString("name").isEmpty() ? mobile : request.optString("name");
			JSONObject member = new JSONObject().put("id", Integer.toString(server.members().length() + 1))
					.put("name", name).put("mobile", mobile).put("alias", name)
					.put("password", password).put("pay_password", request.optString("paypassword"))
					.put("email", request.optString("email")).put("slave_code", request.optString("slave_code"))
					.put("balance", "0.00").put("frozen", "0.00").put("lottery", new JSONArray());
			server.members().put(member);
			return ok(new JSONObject().put("session", server.newSession(member)));
		});

		server.route("/user/signin", request -> {
			JSONObject member = server.memberWhere("name", request.optString("name"));
			if (member == null) {
				member = server.memberWhere("mobile", request.optString("name"));
			}
			if (member == null || !member.optString("password").equals(request.optString("password"))) {
				throw new ShopServer.Refusal(6, "用户名或密码错误");
			}
			return ok(new JSONObject().put("session", server.newSession(member)));
		});

		server.route("/user/info", request -> ok(user(server.member(request))));

		server.route("/islottery", request -> {
			JSONArray chances = server.member(request).optJSONArray("lottery");
			if (chances == null || chances.length() == 0) {
				throw new ShopServer.Refusal(10110, "");
			}
			JSONObject reply = ok(null);
			reply.getJSONObject("status").put("award_id", chances.getJSONObject(0).optInt("award_id"))
					.put("award_name", chances.getJSONObject(0).optString("award_name"));
			return reply;
		});
	}

	/** The member as the app's USER reads it. */
	static JSONObject user(JSONObject member) throws org.json.JSONException {
		return new JSONObject().put("name", member.optString("name")).put("mobile", member.optString("mobile"))
				.put("alias", member.optString("alias"));
	}
}
