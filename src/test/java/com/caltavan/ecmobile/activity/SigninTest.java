package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.caltavan.ecmobile.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SigninTest extends AppTest {

	private void signUpScreen() {
		phone.start(EcmobileMainActivity.class);
		phone.tap("profile_signin");
		phone.tap("login_register");
	}

	@Test
	public void signUpWithAnSmsCodeSignsTheNewMemberIn() throws Exception {
		signUpScreen();
		phone.type("register_phone", "13612345678");
		phone.tap("bt_validation");
		assertEquals("短信已发送,请注意查收!", phone.lastToast());
		phone.type("et_validation", phone.server.sentCode("13612345678", "001"));
		phone.type("register_password1", "secret1");
		phone.tap("cb_confirm");
		phone.tap("register_register");
		// A successful register returns to the main screen already signed in, and the server keeps
		// the mobile number as the new member's name.
		assertTrue(phone.current() instanceof EcmobileMainActivity);
		assertEquals("13612345678", text("profile_mobile"));
		assertEquals("13612345678", phone.server.memberWhere("mobile", "13612345678").getString("name"));
	}

	@Test
	public void signUpRefusesAnEmptyOrBadPhoneAndAShortPassword() {
		signUpScreen();
		// A tap with the phone field never typed gives the required-field message, which is read
		// from the app's resources rather than written out.
		phone.tap("bt_validation");
		assertEquals(RuntimeEnvironment.getApplication().getString(com.caltavan.ecmobile.R.string.required_cannot_be_empty),
				phone.lastToast());
		phone.type("register_phone", "12345678901");
		phone.tap("bt_validation");
		assertEquals("手机号码格式不正确", phone.lastToast());
		phone.type("register_phone", "13612345678");
		// Five characters is one short of the six the toast asks for, so the refusal must keep
		// A1_SignupActivity on top.
		phone.type("register_password1", "12345");
		phone.tap("cb_confirm");
		phone.tap("register_register");
		assertEquals("密码太短，至少6位", phone.lastToast());
		assertTrue(phone.current() instanceof A1_SignupActivity);
	}

	@Test
	public void signInShowsTheMemberAndAWrongPasswordIsRefused() {
		phone.start(EcmobileMainActivity.class);
		phone.tap("profile_signin");
		phone.type("login_name", "demo");
		phone.type("login_password", "wrong1");
		phone.tap("login_login");
		assertEquals("用户名或密码错误", phone.lastToast());
		assertTrue(phone.current() instanceof A0_SigninActivity);
		phone.type("login_password", "demo123");
		phone.tap("login_login");
		assertTrue(phone.current() instanceof EcmobileMainActivity);
		assertEquals("demo", text("profile_name"));
		assertEquals("13800138000", text("profile_mobile"));
	}

	@Test
	public void aSessionTheServerNoLongerKnowsGoesBackToSignIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit()
				.putString("uid", "1").putString("sid", "forgotten").commit();
		phone.start(EcmobileMainActivity.class);
		assertTrue(phone.current() instanceof A0_SigninActivity);
		assertEquals("", pref("uid"));
		assertEquals("", pref("sid"));
	}

	@Test
	public void aLotteryChanceOffersTheDraw() throws Exception {
		phone.signIn("shop", "shop123");
		phone.start(EcmobileMainActivity.class);
		phone.tap("抽奖");
		assertTrue(phone.current() instanceof LuckyDrawWebActivity);
		// Only the end of the url is checked, so the assert holds whatever comes before
		// lottery.php.
		assertTrue(phone.current().getIntent().getStringExtra("url").endsWith("lottery.php?id=3"));
	}
}
