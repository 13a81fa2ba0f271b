/*
 * Part of the shop's API server stand-in (see ShopServer): the member's shop orders, the pay
 * methods and paying with balance.
 */
package stub.server;

import static stub.server.ShopServer.ok;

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
				int status = request.optInt("status");
				if (status == 3 || (status == 2) == paid) {
					rows.put(new JSONObject().put("Types", "购物").put("Status", paid ? "已付款" : "未付款")
							.put("Goods", new JSONObject().put("Createdt", Long.toString(order.optLong("paid_time")))
									.put("Amout", order.optString("amount")).put("Title", order.optString("subject"))
									.put("Tradeno", order.optString("sn"))));
				}
			}
			return ok(new JSONObject().put("total", rows.length()).put("list",
					new JSONObject().put("list", ShopServer.page(rows, request)).put("totalcount", rows.length())));
		});
	}
}
