package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.caltavan.ecmobile.AppTest;
import com.caltavan.ecmobile.MoneyWebActivity;
import com.unionpay.uppay.PayActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class WalletTest extends AppTest {

	private JSONObject lastRecord() throws Exception {
		JSONArray records = phone.server.list("records", demo());
		return records.getJSONObject(records.length() - 1);
	}

	@Test
	public void theWalletShowsTheBalanceAndOpensItsEntries() throws Exception {
		phone.signIn("demo", "demo123");
		// The data is changed after sign-in but before the screen opens, so the wallet's first
		// load shows 987.66 and 30.00 with the 元 suffix.
		demo().put("frozen", "30.00").put("balance", "987.66");
		phone.start(EcmobileMainActivity.class);
		phone.tap("我的钱包");
		assertEquals("987.66元", text("balance_money"));
		assertEquals("30.00元", text("freeze_money"));
		phone.tap("我的红包");
		assertTrue(phone.current() instanceof MoneyWebActivity);
		assertEquals("我的红包", text("top_view_text"));
		// The bonus page's url must end with the sid saved at sign-in and mid=1; reading the sid
		// back with pref avoids a fixed value.
		assertTrue(phone.current().getIntent().getStringExtra("url").endsWith("act=bonus&sid=" + pref("sid") + "&mid=1"));
		phone.back();
		phone.tap("安全设置");
		assertTrue(phone.current() instanceof E7_SecurityActivity);
	}

	@Test
	public void aRechargeByBankTransferIsRecordedOngoing() throws Exception {
		phone.signIn("demo", "demo123");
		// A saved card with BankId 5 is added so that "选择已有银行卡" offers 招商银行; the record later
		// keeps that id as bankid.
		phone.server.list("cards", demo()).put(new JSONObject().put("BankId", "5").put("Bankname", "招商银行")
				.put("Bankcode", "6225880011223344").put("Openbank", "张三"));
		phone.start(E7_AccountActivity.class);
		phone.tap("充值");
		// The first tap has no amount and the second has 0, which hits both refusals before 200
		// moves on to the transfer form.
		phone.tap("bt_bank_transfer");
		assertEquals("请输入充值金额", phone.lastToast());
		phone.type("et_recharge_amount", "0");
		phone.tap("bt_bank_transfer");
		assertEquals("您输入的金额不能小于等于0", phone.lastToast());
		phone.type("et_recharge_amount", "200");
		phone.tap("bt_bank_transfer");
		// Picks the company card that receives the transfer; its number shows in tv_rbank_cardno
		// and is kept as rbankcardno.
		phone.pick("sp_rbankcardno", "示例商城有限公司 6217000010002233445");
		assertEquals("6217000010002233445", text("tv_rbank_cardno"));
		phone.tap("选择已有银行卡");
		phone.tap("招商银行");
		assertEquals("张三", text("et_accountname"));
		assertEquals("6225880011223344", text("et_cardno"));
		phone.type("et_bankno", "BK2026");
		phone.tap("bt_offre_charge");
		assertEquals("提交成功,请等待审核!", phone.lastToast());
		assertTrue(phone.current() instanceof E7_AccountActivity);
		JSONObject record = lastRecord();
		assertEquals("银行汇款", record.getString("types"));
		// Status 1 with the balance still at 1000.00 means that the transfer is recorded as
		// pending and not credited.
		assertEquals(1, record.getInt("status"));
		assertEquals("200.00", record.getString("amount"));
		assertEquals("6217000010002233445", record.getString("rbankcardno"));
		assertEquals(5, record.getInt("bankid"));
		assertEquals("1000.00", demo().getString("balance"));
	}

	@Test
	public void aUnionPayRechargeEndsUnpaid() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(RechargeActivity.class);
		phone.type("et_recharge_amount", "50");
		phone.tap("bt_unionpay");
		assertTrue(phone.current() instanceof PayActivity);
		JSONObject record = lastRecord();
		assertEquals("线上充值", record.getString("types"));
		// The trade number that the server stored is the one handed to the pay screen in the "tn"
		// extra.
		assertEquals(record.getString("upop_tn"), phone.current().getIntent().getStringExtra("tn"));
		phone.tap("返回");
		assertEquals(1, lastRecord().getInt("status"));
		assertEquals("1000.00", demo().getString("balance"));

		// a refusal that carries no data
		refuseWithoutData("/user/recharge", 501, "充值暂停");
		phone.start(RechargeActivity.class);
		phone.type("et_recharge_amount", "50");
		phone.tap("bt_unionpay");
		assertEquals("充值暂停", phone.lastToast());
		// The refusal's message shows as a toast, and the screen stays on RechargeActivity instead
		// of opening the pay screen.
		assertTrue(phone.current() instanceof RechargeActivity);
		// the reply's handler ran through: AQuery reports what a handler throws
		assertFalse(logged("reporting:"));
	}

	/**
	 * Opens withdrawal from the account screen, passes the amount step and fills in the holder and
	 * card. It asserts a 1000.00 balance, so a caller must not have changed demo's balance before
	 * calling it.
	 */
	private void withdrawalForm(String amount) {
		phone.start(E7_AccountActivity.class);
		phone.tap("提现");
		assertEquals("余额:1000.00元", text("withdrawal_money"));
		phone.type("et_withdrawal_amount", amount);
		phone.tap("bt_withdrawal");
		assertEquals("13800138000", text("phone"));
		phone.type("et_accountname", "张三");
		phone.type("et_cardno", "6225880011223344");
	}

	@Test
	public void aWithdrawalFreezesItsAmount() throws Exception {
		phone.signIn("demo", "demo123");
		withdrawalForm("300");
		phone.tap("bt_phone");
		assertEquals("短信已发送,请注意查收!", phone.lastToast());
		phone.type("et_paswod", "246810");
		phone.type("et_bankno", phone.server.sentCode("13800138000", "005"));
		phone.tap("bt_offre_charge");
		assertEquals("提现成功,请等待审核!", phone.lastToast());
		// 300 of the 1000.00 moves from the balance to frozen, giving 700.00 and 300.00.
		assertEquals("700.00元", text("balance_money"));
		assertEquals("300.00元", text("freeze_money"));
		assertEquals("700.00", demo().getString("balance"));
		JSONObject record = lastRecord();
		assertEquals("withdrawal", record.getString("kind"));
		assertEquals(1, record.getInt("status"));
		assertEquals("300.00", record.getString("amount"));
		// The card number and holder typed into the form must not show up in anything logged.
		assertFalse(logged("6225880011223344"));
		assertFalse(logged("张三"));
	}

	@Test
	public void aWithdrawalIsRefusedOverTheBalanceOrWithAWrongPasswordOrCode() throws Exception {
		phone.signIn("demo", "demo123");
		// The records are counted first, so the end can prove that no refused attempt added one.
		int records = phone.server.list("records", demo()).length();
		// The amount is far over the 1000.00 balance; no code is asked for, because the balance
		// refusal is expected before any code check.
		withdrawalForm("3000000000");
		phone.type("et_paswod", "246810");
		phone.type("et_bankno", "000000");
		phone.tap("bt_offre_charge");
		assertEquals("余额不足!", phone.lastToast());
		// The amount is still too large, yet the toast now names the password, so the pay password
		// is checked before the balance.
		phone.type("et_paswod", "111111");
		phone.tap("bt_offre_charge");
		assertEquals("支付密码错误!", phone.lastToast());
		phone.back();
		withdrawalForm("300");
		phone.tap("bt_phone");
		phone.type("et_paswod", "246810");
		// Types a code that surely differs from the one sent: 111111 if the sent code happens to
		// be 000000, otherwise 000000.
		phone.type("et_bankno", "000000".equals(phone.server.sentCode("13800138000", "005")) ? "111111" : "000000");
		phone.tap("bt_offre_charge");
		assertEquals("验证码错误", phone.lastToast());
		assertTrue(phone.current() instanceof OffWithdrawalActivity);
		// No refusal may touch money or records: the balance stays 1000.00, frozen stays 0.00 and
		// the record count is unchanged.
		assertEquals("1000.00", demo().getString("balance"));
		assertEquals("0.00", demo().getString("frozen"));
		assertEquals(records, phone.server.list("records", demo()).length());
	}

	/**
	 * Choosing the saved 中国工商银行 card fills in the holder and number; switching the bank spinner to
	 * another bank must then clear both fields.
	 */
	private void pickSavedCard() {
		phone.tap("选择已有银行卡");
		phone.tap("中国工商银行");
		assertEquals("李四", text("et_accountname"));
		assertEquals("6222000011112222", text("et_cardno"));
		phone.pick("sp_bankid", "中国建设银行");
		assertEquals("", text("et_accountname"));
		assertEquals("", text("et_cardno"));
	}

	@Test
	public void aSavedCardOfTheBankAlreadyChosenFillsTheForms() throws Exception {
		phone.signIn("demo", "demo123");
		phone.server.list("cards", demo()).put(new JSONObject().put("BankId", "1").put("Bankname", "中国工商银行")
				.put("Bankcode", "6222000011112222").put("Openbank", "李四"));
		phone.start(RechargeActivity.class);
		phone.type("et_recharge_amount", "200");
		phone.tap("bt_bank_transfer");
		pickSavedCard();
		phone.back();
		withdrawalForm("300");
		pickSavedCard();

		// opened again, the screen offers no card before its own card list has come
		phone.back();
		phone.server.route("/user/queryBankCard", request -> {
			throw new IllegalStateException("card list down");
		});
		withdrawalForm("300");
		phone.tap("选择已有银行卡");
		try {
			// find throws IllegalArgumentException when no shown view matches, and that is the
			// passing case here.
			phone.find("中国工商银行");
			fail("a card of the screen before is offered");
		} catch (IllegalArgumentException none) {
			// no entry
		}
	}

	@Test
	public void aTransferWithNoCompanyCardIsRefusedAndAWithdrawalWithNoBankListGoesThrough() throws Exception {
		phone.signIn("demo", "demo123");
		// An empty company_cards list leaves no card to receive the transfer, so submitting is
		// refused and the screen stays on OffRechargeActivity.
		phone.server.data.put("company_cards", new JSONArray());
		phone.start(RechargeActivity.class);
		phone.type("et_recharge_amount", "200");
		phone.tap("bt_bank_transfer");
		phone.type("et_accountname", "李四");
		phone.type("et_cardno", "6222000011112222");
		phone.type("et_bankno", "BK2026");
		phone.tap("bt_offre_charge");
		assertEquals("收款银行卡不存在", phone.lastToast());
		assertTrue(phone.current() instanceof OffRechargeActivity);
		assertFalse(logged("6222000011112222"));
		assertFalse(logged("李四"));
		phone.back();

		// With an empty banks list the withdrawal still succeeds and keeps the card number that
		// was typed.
		phone.server.data.put("banks", new JSONArray());
		withdrawalForm("300");
		phone.tap("bt_phone");
		phone.type("et_paswod", "246810");
		phone.type("et_bankno", phone.server.sentCode("13800138000", "005"));
		phone.tap("bt_offre_charge");
		assertEquals("提现成功,请等待审核!", phone.lastToast());
		assertEquals("6225880011223344", lastRecord().getString("cardno"));
	}
}
