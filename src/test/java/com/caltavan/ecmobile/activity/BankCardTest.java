/*
 * Tests adding, listing, showing and deleting the demo member's bank cards; each test starts on
 * the add-card screen, reached from the account screen. Results are checked both in the views and
 * in the server's "cards" list for the demo member, which addCard fills with one card.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.caltavan.ecmobile.AppTest;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;

public class BankCardTest extends AppTest {

	@Before
	public void bankCards() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(E7_AccountActivity.class);
		phone.tap("银行卡");
		phone.tap("添加银行卡");
	}

	/**
	 * Fills in a valid card: a 19-digit number, a holder name and the bank 中国建设银行.
	 */
	private void addCard() {
		phone.type("et_card", "6222020200112233445");
		phone.type("open_bank", "张三");
		phone.tap("中国建设银行");
		phone.tap("add_bank_card");
	}

	private JSONArray cards() throws Exception {
		return phone.server.list("cards", demo());
	}

	@Test
	public void anAddedCardIsListed() throws Exception {
		addCard();
		assertTrue(phone.current() instanceof E7_Bank_Activity);
		assertEquals("中国建设银行", text("tv_Bankcode"));
		assertEquals("6222020200112233445", text("tx_card"));
		assertEquals("张三", text("tx_name"));
		// The server stores the chosen bank as the id "2", not by its name.
		assertEquals("2", cards().getJSONObject(0).getString("BankId"));
	}

	@Test
	public void aCardIsAddedAfterTheListFailedToLoad() throws Exception {
		// the app has just started: no card list was shown before
		E7_Bank_Activity.queryUserAdapter = null;
		// Every list request now throws on the server, so the bank screen has no loaded list when
		// the card is added.
		phone.server.route("/user/queryBankCard", request -> {
			throw new IllegalStateException("card list down");
		});
		// Going back and in again reopens the add-card path under the failing route.
		phone.back();
		phone.tap("银行卡");
		phone.tap("添加银行卡");
		addCard();
		assertTrue(phone.current() instanceof E7_Bank_Activity);
		assertEquals("6222020200112233445", cards().getJSONObject(0).getString("Bankcode"));
		// the reply's handler ran through: AQuery reports what a handler throws
		assertFalse(logged("reporting:"));
	}

	@Test
	public void detailsShowTheSavedCard() {
		addCard();
		phone.tap("中国建设银行");
		phone.tap("银行卡详情");
		assertTrue(phone.current() instanceof E7_BnakDetailsActivity);
		assertEquals("中国建设银行", text("bnak_name"));
		assertEquals("6222020200112233445", text("bnak_card"));
		assertEquals("张三", text("card_name"));
	}

	@Test
	public void aDeletedCardGoesAndASecondDeleteFindsNoRecord() throws Exception {
		addCard();
		// Opens a second bank screen on top of the one addCard returned to.
		phone.start(E7_Bank_Activity.class);
		phone.tap("中国建设银行");
		phone.tap("删除银行卡");
		phone.tap("确定");
		assertEquals("删除成功", phone.lastToast());
		assertEquals(0, cards().length());
		phone.back();
		// the screen below still lists the card
		phone.tap("中国建设银行");
		phone.tap("删除银行卡");
		phone.tap("确定");
		// The server has no card left, so the second delete is refused with 记录不存在 and the stale
		// list empties.
		assertEquals("记录不存在", phone.lastToast());
		assertEquals(0, ((android.widget.ListView) phone.find("add_card_list")).getCount());
	}

	@Test
	public void theInputIsCheckedBeforeAnyRequest() throws Exception {
		// Each tap fixes one more field, so the refusals come in order: card number empty, 12
		// digits too short, holder name empty, no bank picked.
		phone.tap("add_bank_card");
		assertEquals("请填写卡号", phone.lastToast());
		phone.type("et_card", "622202020011");
		phone.tap("add_bank_card");
		assertEquals("您输入的银行卡过短", phone.lastToast());
		phone.type("et_card", "6222020200112233445");
		phone.tap("add_bank_card");
		assertEquals("请输入户名", phone.lastToast());
		phone.type("open_bank", "张三");
		phone.tap("add_bank_card");
		assertEquals("请您选择银行", phone.lastToast());
		// None of the refusals left the screen or added a card on the server.
		assertTrue(phone.current() instanceof E7_Add_Bank_card);
		assertEquals(0, cards().length());
	}
}
