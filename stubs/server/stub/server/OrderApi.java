/*
 * Part of the shop's API server stand-in (see ShopServer): the member's shop orders, the pay
 * methods and paying with balance.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderApi {

	static void register(final ShopServer server) {

		// The member's shop orders, newest first: status 1 unpaid, 2 paid, 3 all; paged.
		server.route("/user/goodsOrder", request -> {
			JSONArray orders = server.list("orders", server.member(request));
			JSONArray rows = new JSONArray();
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject order = orders.getJSONObject(i);
				boolean paid = order.optLong("paid_time") != 0;
				if (ShopServer.wanted(paid ? 2 : 1, request.optInt("status"))) {
					rows.put(new JSONObject().put("Types", "购物").put("Status", paid ? "已付款" : "未付款")
							.put("Goods", new JSONObject().put("Createdt", Long.toString(order.optLong("paid_time")))
									.put("Amout", order.optString("amount")).put("Title", order.optString("subject"))
									.put("Tradeno", order.optString("sn"))));
				}
			}
			return ok(new JSONObject().put("total", rows.length()).put("list",
					new JSONObject().put("list", ShopServer.page(rows, request)).put("totalcount", rows.length())));
		});

		// The shop's pay methods (the request is the bare session).
		server.route("/order/getPaymethod", request -> {
			server.member(request);
			return ok(new JSONObject().put("paymethods", server.data.getJSONArray("pay_methods")));
		});

		// Pays the member's unpaid order "order_id" (its sn) from the balance, with the pay password
		// and the SMS code of template "004". The app reads the outcome from data: code 2 order not
		// payable, 503 wrong pay password, 603 wrong SMS code, 504 too little balance; succeed 1 paid.
		server.route("/checkout/balance", request -> {
			JSONObject member = server.member(request);
			JSONArray orders = server.list("orders", member);
			JSONObject order = null;
			for (int i = 0; i < orders.length(); i++) {
				JSONObject row = orders.getJSONObject(i);
				if (row.optLong("paid_time") == 0 && row.optString("sn").equals(request.optString("order_id"))) {
					order = row;
				}
			}
			if (order == null) {
				return answer(2, "订单处于不能支付状态");
			}
			if (!member.optString("pay_password").equals(request.optString("paypasswd"))) {
				return answer(503, "支付密码验证失败");
			}
			if (!server.checkSms(member.optString("mobile"), "004", request.optString("randcode"))) {
				return answer(603, "手机口令密码验证失败");
			}
			BigDecimal balance = ShopServer.money(member.optString("balance"));
			BigDecimal amount = ShopServer.money(order.optString("amount"));
			if (balance.compareTo(amount) < 0) {
				return answer(504, "账户余额不足");
			}
			member.put("balance", ShopServer.text(balance.subtract(amount)));
			order.put("paid_time", ShopServer.now());
			return ok(new JSONObject().put("succeed", 1).put("code", 0).put("msg", "支付成功"));
		});
	}

	private static JSONObject answer(int code, String msg) throws org.json.JSONException {
		return ok(new JSONObject().put("succeed", 0).put("code", code).put("msg", msg));
	}
}
