/*
 * Part of the shop's API server stand-in (see ShopServer): the payment code and scan-to-pay in store.
 * A payee opens a trade for an amount; its number, shown as a QR code, is scanned by a payer, who
 * pays it from his balance. The trades are kept in the data's "trades"; a paid one is closed.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

class TradeApi {

	static void register(final ShopServer server) {

		server.route("/user/shopRechareTrade", request -> {
			JSONObject payee = server.member(request);
			BigDecimal amount = amount(request.optString("amount"));
			if (amount == null) {
				return ok(new JSONObject().put("code", 902).put("msg", "金额错误"));
			}
			JSONArray trades = trades(server);
			String tradeno = "S" + ShopServer.now() + String.format("%04d", trades.length() + 1);
			trades.put(new JSONObject().put("tradeno", tradeno).put("payee", payee.optString("id"))
					.put("amount", ShopServer.text(amount)).put("title", "到店充值"));
			return ok(new JSONObject().put("code", 200).put("tradeno", tradeno));
		});

		// The open trade of the number, with its payee's login name; code 904 when there is none.
		server.route("/user/queryShopRechare", request -> {
			server.member(request);
			JSONObject trade = trade(server, request.optString("orderno"));
			if (trade == null) {
				return ok(new JSONObject().put("code", 904).put("msg", "该订单不存在"));
			}
			return ok(new JSONObject().put("code", 200).put("msg", "")
					.put("info", new JSONObject().put("Amout", trade.optString("amount")).put("Title", trade.optString("title")))
					.put("loginname", server.memberWhere("id", trade.optString("payee")).optString("name")));
		});

		// Pays the open trade from the payer's balance to the payee's, records it for both and closes it.
		server.route("/user/confirmShopRechareTrade", request -> {
			JSONObject payer = server.member(request);
			JSONObject trade = trade(server, request.optString("tradeno"));
			if (trade == null) {
				return ok(new JSONObject().put("code", 501).put("msg", "该订单不存在"));
			}
			JSONObject payee = server.memberWhere("id", trade.optString("payee"));
			if (payee == payer) {
				return ok(new JSONObject().put("code", 904).put("msg", "收款方不能为当前用户"));
			}
			BigDecimal amount = amount(request.optString("amount"));
			if (amount == null || amount.compareTo(ShopServer.money(trade.optString("amount"))) != 0
					|| request.optString("paypasswd").isEmpty()) {
				return ok(new JSONObject().put("code", 902).put("msg", "参数异常"));
			}
			if (!request.optString("paypasswd").equals(payer.optString("pay_password"))) {
				return ok(new JSONObject().put("code", 503).put("msg", "支付密码错误"));
			}
			BigDecimal balance = ShopServer.money(payer.optString("balance"));
			if (balance.compareTo(amount) < 0) {
				return ok(new JSONObject().put("code", 504).put("msg", "账户余额不足"));
			}
			payer.put("balance", ShopServer.text(balance.subtract(amount)));
			payee.put("balance", ShopServer.text(ShopServer.money(payee.optString("balance")).add(amount)));
			String text = ShopServer.text(amount);
			server.record(payer, "transfer", 2, text, trade.optString("title"), "转出");
			server.record(payee, "transfer", 2, text, trade.optString("title"), "转入");
			trade.put("paid", true);
			return ok(new JSONObject().put("code", 200).put("msg", "充值成功"));
		});
	}

	/** The amount, when it is a number above 0; else null. */
	private static BigDecimal amount(String text) {
		try {
			BigDecimal amount = ShopServer.money(text);
			return amount.signum() > 0 ? amount : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static JSONArray trades(ShopServer server) throws Exception {
		if (!server.data.has("trades")) {
			server.data.put("trades", new JSONArray());
		}
		return server.data.getJSONArray("trades");
	}

	/** The open trade of the number, or null. */
	private static JSONObject trade(ShopServer server, String tradeno) throws Exception {
		JSONArray trades = trades(server);
		for (int i = 0; i < trades.length(); i++) {
			JSONObject trade = trades.getJSONObject(i);
			if (trade.optString("tradeno").equals(tradeno) && !trade.optBoolean("paid")) {
				return trade;
			}
		}
		return null;
	}
}
