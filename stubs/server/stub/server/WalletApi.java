/*
 * Part of the shop's API server stand-in (see ShopServer): the wallet's balance, recharge online
 * and by bank transfer, the company's bank cards and withdrawals; and the UnionPay trade number
 * of an order or a recharge.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

class WalletApi {

	static void register(final ShopServer server) {

		server.route("/user/account", request -> {
			JSONObject member = server.member(request);
			return ok(new JSONObject().put("amount", member.optString("balance"))
					.put("frozen", member.optString("frozen")));
		});

		server.route("/queryCompanyBankCard", request -> {
			server.member(request);
			return ok(new JSONObject().put("list", server.data.getJSONArray("company_cards")));
		});

		// An online recharge waits, ongoing, for its UnionPay payment; its flowno is the tradeno.
		server.route("/user/recharge", request -> {
			JSONObject member = server.member(request);
			JSONObject record = server.record(member, "recharge", 1, ShopServer.text(amount(request)), "在线充值", "线上充值");
			return ok(new JSONObject().put("code", 1).put("msg", "充值单已生成").put("tradeno", record.getString("flowno")));
		});

		// A bank transfer waits, ongoing, until the shop finds it on the company's card.
		server.route("/user/offRecharge", request -> {
			JSONObject member = server.member(request);
			String amount = ShopServer.text(amount(request));
			if (ShopServer.where(server.data.getJSONArray("company_cards"), "Cardno", request.optString("rbankcardno")) == null) {
				throw new ShopServer.Refusal(501, "收款银行卡不存在");
			}
			server.record(member, "recharge", 1, amount, "银行汇款", "银行汇款")
					.put("rbankcardno", request.optString("rbankcardno")).put("cardno", request.optString("cardno"))
					.put("bankid", request.optInt("bankid")).put("accountname", request.optString("accountname"))
					.put("bankno", request.optString("bankno"));
			return ok(new JSONObject());
		});

		// A withdrawal freezes its amount until the shop pays it out: data code 902 for a wrong
		// pay password, 502 for too little balance, 1 when taken.
		server.route("/user/withdrawals", request -> {
			JSONObject member = server.member(request);
			BigDecimal amount = amount(request);
			BigDecimal balance = ShopServer.money(member.optString("balance"));
			if (!member.optString("pay_password").equals(request.optString("paypasswd"))) {
				return ok(new JSONObject().put("code", 902).put("msg", "支付密码错误"));
			}
			if (amount.compareTo(balance) > 0) {
				return ok(new JSONObject().put("code", 502).put("msg", "余额不足"));
			}
			if (!server.checkSms(member.optString("mobile"), "005", request.optString("captchacode"))) {
				throw new ShopServer.Refusal(603, "验证码错误");
			}
			member.put("balance", ShopServer.text(balance.subtract(amount)))
					.put("frozen", ShopServer.text(ShopServer.money(member.optString("frozen")).add(amount)));
			server.record(member, "withdrawal", 1, ShopServer.text(amount), "提现", "提现")
					.put("cardno", request.optString("cardno")).put("bankid", request.optInt("bankid"))
					.put("accountname", request.optString("accountname"));
			return ok(new JSONObject().put("code", 1).put("msg", "提现成功"));
		});

		// A UnionPay trade number for the member's unpaid order ("order_id") or ongoing online
		// recharge ("tradeno"); the UnionPay stand-in never pays it.
		server.route("/checkout/upmp", request -> {
			JSONObject member = server.member(request);
			boolean order = !request.optString("order_id").isEmpty();
			JSONArray rows = server.list(order ? "orders" : "records", member);
			String id = order ? request.optString("order_id") : request.optString("tradeno");
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				boolean open = order ? row.optLong("paid_time") == 0 : row.optInt("status") == 1;
				if (open && id.equals(row.optString(order ? "sn" : "flowno"))) {
					String tn = Long.toString(ShopServer.now()) + (i + 1000);
					row.put("upop_tn", tn);
					return ok(new JSONObject().put("upop_tn", tn));
				}
			}
			throw new ShopServer.Refusal(501, "没有待支付的交易");
		});
	}

	/** The request's "amount", more than nothing. */
	private static BigDecimal amount(JSONObject request) throws ShopServer.Refusal {
		String text = request.optString("amount");
		if (!text.matches("\\d+(\\.\\d{1,2})?") || ShopServer.money(text).signum() <= 0) {
			throw new ShopServer.Refusal(501, "金额不正确");
		}
		return ShopServer.money(text);
	}
}
