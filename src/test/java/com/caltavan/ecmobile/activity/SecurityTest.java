/*
 * Tests the demo member's security settings: changing the pay password and the login password,
 * saving three security questions and changing the mobile number. Each change is checked on the
 * server's member record and by what the app does next, such as paying with the new pay password
 * or signing in with the new login password. SMS codes are read back from the server by mobile and
 * kind: "007" for the pay password, "004" for balance payment and "003" for the mobile number.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.caltavan.ecmobile.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SecurityTest extends AppTest {

	/**
	 * Always enters 112233 twice as the new pay password, so only the old password and the code
	 * vary.
	 */
	private void changePayPassword(String old, String code) {
		phone.type("oldpasswd_pay", old);
		phone.type("newpasswd_pay", "112233");
		phone.type("newpasswd_pay_tow", "112233");
		phone.type("Verification_code", code);
		phone.tap("bt_determine_pay");
	}

	@Test
	public void aNewPayPasswordTakesTheOldOnesPlace() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(EcmobileMainActivity.class);
		phone.tap("profile_wallet");
		phone.tap("安全设置");
		phone.tap("security_pay");
		assertEquals("13800138000", text("phone"));
		phone.tap("textView4");
		assertEquals("短信已发送,请注意查收!", phone.lastToast());
		// 246810 is the demo member's pay password at the start.
		changePayPassword("246810", phone.server.sentCode("13800138000", "007"));
		assertTrue(ShadowToast.showedToast("支付密码修改成功"));
		assertTrue(phone.current() instanceof E7_AccountActivity);
		assertEquals("112233", demo().getString("pay_password"));
		phone.back();
		assertTrue(phone.current() instanceof EcmobileMainActivity);

		phone.start(E7_SecurityPayActivity.class);
		phone.tap("textView4");
		// With the password already changed, a wrong code is refused first.
		changePayPassword("246810", "000000");
		assertEquals("验证码不正确", phone.lastToast());
		String code = phone.server.sentCode("13800138000", "007");
		changePayPassword("246810", code);
		// With a fresh code, the old 246810 is now refused. The second try with that same code
		// finds it spent by the failed attempt.
		assertEquals("原支付密码错误", phone.lastToast());
		changePayPassword("246810", code);
		assertEquals("验证码已失效,请重新获取!", phone.lastToast());
		assertEquals("112233", demo().getString("pay_password"));

		// Balance payment now refuses the old password and accepts 112233.
		JSONObject order = new JSONObject().put("order_id", "G2026120802").put("order_amount", "59.90");
		phone.start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)
				.putExtra("order_id", "G2026120802").putExtra("order_info", order.toString()));
		phone.tap("get_captcha");
		phone.type("randcode", phone.server.sentCode("13800138000", "004"));
		phone.type("paypasswd", "246810");
		phone.tap("balance_submit");
		assertEquals("支付密码验证失败！", phone.lastToast());
		phone.type("paypasswd", "112233");
		phone.tap("balance_submit");
		assertEquals("支付成功！", phone.lastToast());
	}

	@Test
	public void aNewLoginPasswordSignsInAndEndsTheOldSession() throws Exception {
		phone.signIn("demo", "demo123");
		// Keeps the session id, so the test can check after the change that the server no longer
		// accepts it.
		String sid = pref("sid");
		phone.start(E7_SecurityActivity.class);
		phone.tap("security_user");
		phone.type("oldpasswd", "wrong1");
		phone.type("newpasswd", "fresh99");
		phone.type("newpasswd_tow", "fresh99");
		phone.tap("bt_determine");
		assertEquals("旧密码错误", phone.lastToast());
		phone.type("oldpasswd", "demo123");
		phone.tap("bt_determine");
		assertEquals("密码修改成功,请重新登录", phone.lastToast());
		assertTrue(phone.current() instanceof A0_SigninActivity);
		assertEquals("", pref("sid"));
		// The server answers the old session with error code 100.
		assertEquals(100, phone.server.call("/user/info", new JSONObject().put("sid", sid))
				.getJSONObject("status").getInt("error_code"));
		phone.type("login_name", "demo");
		phone.type("login_password", "fresh99");
		phone.tap("login_login");
		// Signing in with the new password returns to the security screen the app was on.
		assertTrue(phone.current() instanceof E7_SecurityActivity);
		assertTrue(pref("sid").length() > 0);
	}

	@Test
	public void savedQuestionsAndAnswersAreKept() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(E7_SecurityquestionActivity.class);
		phone.type("et_answer1", "王芳");
		phone.type("et_answer2", "上海");
		phone.type("et_answer3", "蓝色");
		// Left at their defaults, the spinners repeat a question, which is refused.
		phone.tap("bt_determine");
		assertEquals("您设置的问题有重复!", phone.lastToast());
		phone.pick("Spinner_02", "您的出生地是？");
		phone.pick("Spinner_03", "您最喜欢的颜色是？");
		phone.tap("bt_determine");
		assertTrue(ShadowToast.showedToast("安全问题设置成功"));
		assertTrue(phone.current() instanceof E7_AccountActivity);
		// The server keeps the three questions in spinner order, each with its answer.
		JSONArray saved = phone.server.list("questions", demo());
		assertEquals(3, saved.length());
		assertEquals("您母亲的姓名是？", saved.getJSONObject(0).getString("question"));
		assertEquals("王芳", saved.getJSONObject(0).getString("answer"));
		assertEquals("您最喜欢的颜色是？", saved.getJSONObject(2).getString("question"));
		assertEquals("蓝色", saved.getJSONObject(2).getString("answer"));
	}

	@Test
	public void aNewMobileNumberGetsTheCodeAndShowsInTheProfile() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(E7_SercurityModify_phoneActivity.class);
		phone.type("et_phone", "13900139000");
		phone.tap("bt_Verification");
		// The first number gets no SMS, so no code is recorded for it.
		assertNull(phone.server.sentCode("13900139000", "003"));
		phone.start(E7_SercurityModify_phoneActivity.class);
		phone.type("et_phone", "13712345678");
		phone.tap("bt_Verification");
		assertEquals("短信已发送,请注意查收!", phone.lastToast());
		phone.type("phone_code", "000000");
		phone.tap("bt_Modifyphone");
		// A wrong code is refused before the right one is entered.
		assertEquals("验证码输入错误", phone.lastToast());
		phone.type("phone_code", phone.server.sentCode("13712345678", "003"));
		phone.tap("bt_Modifyphone");
		assertTrue(ShadowToast.showedToast("手机号码修改成功"));
		assertEquals("13712345678", demo().getString("mobile"));
		// Opening the main screen shows the new number in the profile.
		phone.start(EcmobileMainActivity.class);
		assertEquals("13712345678", text("profile_mobile"));
	}
}
