/*
 * Tests paying the demo member's orders, either with the account balance behind an SMS code and
 * the pay password, or through UnionPay, which ends without payment. Payment state is read from
 * the server's order records, where a paid_time above 0 means paid, and from the member's balance,
 * which starts at 1000.00.
 */
package com.caltavan.ecmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.caltavan.ecmobile.AppTest;
import com.unionpay.uppay.PayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderPaymentTest extends AppTest {

	private JSONObject order(String sn) throws Exception {
		// Looks only at the member's first three orders and returns null when the number is not
		// among them.
		for (int i = 0; i < 3; i++) {
			JSONObject order = phone.server.list("orders", demo()).getJSONObject(i);
			if (order.getString("sn").equals(sn)) {
				return order;
			}
		}
		return null;
	}

	private void pay(String code, String paypasswd) {
		phone.type("randcode", code);
		phone.type("paypasswd", paypasswd);
		phone.tap("balance_submit");
	}

	@Test
	public void anUnpaidOrderIsPaidWithTheBalanceAndLeavesTheUnpaidList() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(EcmobileMainActivity.class);
		phone.tap("profile_orders");
		// Two unpaid orders are listed before the payment.
		assertEquals(2, ((ListView) phone.find("history_list")).getAdapter().getCount());
		phone.tap("G2026120802");
		phone.tap("使用账户余额支付");
		phone.tap("get_captcha");
		assertEquals("短信已发送,请注意查收!", phone.lastToast());
		// Takes the code the server recorded for the member's mobile under the kind "004", which
		// balance payment requests.
		pay(phone.server.sentCode("13800138000", "004"), "246810");
		assertEquals("支付成功！", phone.lastToast());
		assertTrue(phone.current() instanceof E4_HistoryActivity);
		assertEquals("待发货", text("top_view_text"));
		// 1000.00 minus the order's 59.90 leaves 940.10.
		assertEquals("940.10", demo().getString("balance"));
		assertTrue(order("G2026120802").getLong("paid_time") > 0);
		// Two steps back return to the unpaid list, which now holds only G2026121203.
		phone.back();
		phone.back();
		assertEquals(1, ((ListView) phone.find("history_list")).getAdapter().getCount());
		phone.find("G2026121203");
	}

	@Test
	public void aWrongPasswordOrCodeOrTooLittleBalanceLeavesTheOrderUnpaid() throws Exception {
		phone.signIn("demo", "demo123");
		// The order info goes in as a JSON string extra. Its 1299.00 exceeds the 1000.00 balance.
		JSONObject info = new JSONObject().put("order_id", "G2026121203").put("order_sn", "G2026121203")
				.put("order_amount", "1299.00").put("subject", "电饭煲");
		phone.start(new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)
				.putExtra("order_id", "G2026121203").putExtra("order_info", info.toString()));
		phone.tap("get_captcha");
		String code = phone.server.sentCode("13800138000", "004");
		// The refusals follow the order of the checks: a five-digit password is too short, then a
		// wrong password, a wrong code, and last the balance.
		pay(code, "24681");
		assertEquals("支付密码过短，请重新输入！", phone.lastToast());
		pay(code, "135790");
		assertEquals("支付密码验证失败！", phone.lastToast());
		// Any code but the one sent: 000000, or 111111 if the sent code is 000000.
		pay(code.equals("000000") ? "111111" : "000000", "246810");
		assertEquals("手机口令密码验证失败！", phone.lastToast());
		pay(code, "246810");
		assertEquals("账户余额不足！", phone.lastToast());
		assertTrue(phone.current() instanceof BalanceActivity);
		assertEquals("1000.00", demo().getString("balance"));
		assertEquals(0, order("G2026121203").getLong("paid_time"));
	}

	@Test
	public void unionPayEndsUnpaid() throws Exception {
		phone.signIn("demo", "demo123");
		phone.start(new Intent(RuntimeEnvironment.getApplication(), C2_PaymentActivity.class)
				.putExtra("order_id", "G2026120802"));
		phone.tap("银行卡在线支付");
		assertTrue(phone.current() instanceof PayActivity);
		// PayActivity is given the UnionPay trade number the server stored on the order.
		assertEquals(order("G2026120802").getString("upop_tn"), phone.current().getIntent().getStringExtra("tn"));
		phone.tap("返回");
		assertTrue(phone.current() instanceof C2_PaymentActivity);
		assertEquals(0, order("G2026120802").getLong("paid_time"));
		assertEquals("1000.00", demo().getString("balance"));
	}
}
