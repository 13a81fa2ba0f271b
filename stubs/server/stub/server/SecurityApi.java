/*
 * Part of the shop's API server stand-in (see ShopServer): the pay and login passwords, security questions and the mobile number.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

class SecurityApi {

	/** The SMS templates of the security screens: 007 the pay password, 003 a new mobile number. */
	private static final String[] TEMPLATES = { "007", "003" };

	static void register(final ShopServer server) {
		// Each Rangkey that checkRandCode gave, for one use: member id + "/" + the checked mobile.
		final Map<String, String> rangkeys = new HashMap<String, String>();

		server.route("/checkRandCode", request -> {
			JSONObject member = server.member(request);
			String mobile = request.optString("mobile");
			String code = request.optString("rangCode");
			if (!mobile.matches("1\\d{10}")) {
				return reply(502, "手机号码格式不正确");
			}
			boolean wrong = false;
			for (String template : TEMPLATES) {
				if (server.checkSms(mobile, template, code)) {
					String rangkey = UUID.randomUUID().toString().replace("-", "");
					rangkeys.put(rangkey, member.optString("id") + "/" + mobile);
					return ok(new JSONObject().put("code", 1).put("msg", "验证通过").put("Rangkey", rangkey));
				}
				String last = server.sentCode(mobile, template);
				wrong |= last != null && !last.equals(code);
			}
			// 501: no code waits for this number (none sent, used up, or the right one expired)
			return wrong ? reply(505, "验证码不正确") : reply(501, "验证码已失效");
		});

		server.route("/user/updatePaypwd", request -> {
			JSONObject member = server.member(request);
			if (!(member.optString("id") + "/" + member.optString("mobile")).equals(rangkeys.remove(request.optString("rangkey")))) {
				return reply(503, "动态口令错误");
			}
			if (!member.optString("pay_password").equals(request.optString("oldpasswd"))) {
				return reply(902, "原支付密码错误");
			}
			if (!request.optString("newpasswd").equals(request.optString("confirmpasswd"))) {
				return reply(501, "确认密码与新密码不一致");
			}
			member.put("pay_password", request.optString("newpasswd"));
			return reply(1, "支付密码修改成功");
		});

		server.route("/user/updateLoginpwd", request -> {
			JSONObject member = server.member(request);
			if (!member.optString("password").equals(request.optString("oldpasswd"))) {
				return reply(501, "旧密码错误");
			}
			member.put("password", request.optString("newpasswd"));
			server.endSessions(member);
			return reply(1, "密码修改成功");
		});

		server.route("/user/queryBaseQuestion", request -> {
			server.member(request);
			JSONArray questions = server.data.getJSONArray("security_questions");
			return ok(new JSONObject().put("list", questions).put("total", questions.length()));
		});

		server.route("/user/updateUserQuestion", request -> {
			JSONArray answers = server.list("questions", server.member(request));
			JSONArray base = server.data.getJSONArray("security_questions");
			Set<String> known = new HashSet<String>();
			for (int i = 0; i < base.length(); i++) {
				known.add(base.getJSONObject(i).getString("Question"));
			}
			for (int i = 1; i <= 3; i++) {
				if (!known.contains(request.optString("question" + i))) {
					return reply(502, "问题不存在");
				}
			}
			while (answers.length() > 0) {
				answers.remove(0);
			}
			for (int i = 1; i <= 3; i++) {
				answers.put(new JSONObject().put("question", request.optString("question" + i))
						.put("answer", request.optString("answer" + i)));
			}
			return reply(1, "安全问题设置成功");
		});

		server.route("/user/updateMobile", request -> {
			JSONObject member = server.member(request);
			String mobile = request.optString("mobile");
			if (!(member.optString("id") + "/" + mobile).equals(rangkeys.remove(request.optString("rangkey")))) {
				return reply(503, "动态口令错误");
			}
			member.put("mobile", mobile);
			return reply(1, "手机号码修改成功");
		});
	}

	/** The answer the security screens read: "data" {code, msg}. */
	private static JSONObject reply(int code, String msg) throws org.json.JSONException {
		return ok(new JSONObject().put("code", code).put("msg", msg));
	}
}
