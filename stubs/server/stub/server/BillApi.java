/*
 * Part of the shop's API server stand-in (see ShopServer): the member's bills: all, shopping, top-up, withdrawal and transfer.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class BillApi {

	static void register(final ShopServer server) {

		// All the member's bills: the money records and the shop orders (ongoing while unpaid).
		server.route("/user/memberOrder", request -> {
			JSONObject member = server.member(request);
			List<JSONObject> bills = records(server, member, null, request.optInt("status"));
			JSONArray orders = server.list("orders", member);
			for (int i = orders.length() - 1; i >= 0; i--) {
				JSONObject order = orders.getJSONObject(i);
				boolean paid = order.optLong("paid_time") != 0;
				if (ShopServer.wanted(paid ? 2 : 1, request.optInt("status"))) {
					bills.add(new JSONObject().put("kind", "order").put("status", paid ? 2 : 1)
							.put("flowno", order.optString("sn")).put("amount", order.optString("amount"))
							.put("title", order.optString("subject")).put("types", "购物")
							.put("time", order.optLong("paid_time")));
				}
			}
			bills.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
			JSONArray rows = new JSONArray();
			for (JSONObject bill : bills) {
				rows.put(new JSONObject().put("Types", bill.optString("types")).put("Status", state(bill))
						.put("Order", new JSONObject().put("Flowno", bill.optString("flowno"))
								.put("Title", bill.optString("title")).put("Amout", bill.optString("amount"))
								.put("TradeDate", Long.toString(bill.optLong("time")))));
			}
			return ok(new JSONObject().put("total", rows.length()).put("list", ShopServer.page(rows, request)));
		});

		server.route("/user/rechargeList", request -> {
			JSONArray rows = rows(server, request, "recharge", "Recharge");
			return ok(new JSONObject().put("total", rows.length()).put("list", page(rows, request)));
		});

		server.route("/user/withdrawalList", request -> {
			JSONArray rows = rows(server, request, "withdrawal", "Withdrawals");
			return ok(new JSONObject().put("total", rows.length()).put("list", page(rows, request)));
		});

		server.route("/user/transferList", request -> {
			JSONArray rows = rows(server, request, "transfer", "Order");
			return ok(new JSONObject().put("orderInfo", page(rows, request)));
		});
	}

	private static JSONObject page(JSONArray rows, JSONObject request) throws Exception {
		return new JSONObject().put("list", ShopServer.page(rows, request)).put("totalcount", rows.length());
	}

	private static String state(JSONObject bill) {
		if (bill.optString("kind").equals("order")) {
			return bill.optInt("status") == 2 ? "已付款" : "未付款";
		}
		return bill.optInt("status") == 2 ? "已完成" : "进行中";
	}

	/** The member's money records of the kind (null: every kind) in the status, newest first. */
	private static List<JSONObject> records(ShopServer server, JSONObject member, String kind, int status)
			throws Exception {
		JSONArray records = server.list("records", member);
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = records.length() - 1; i >= 0; i--) {
			JSONObject record = records.getJSONObject(i);
			if ((kind == null || kind.equals(record.optString("kind"))) && ShopServer.wanted(record.optInt("status"), status)) {
				found.add(record);
			}
		}
		found.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
		return found;
	}

	/** Rows of one kind: Types, Status, Flowno and the record under the key, as the bill lists read them. */
	private static JSONArray rows(ShopServer server, JSONObject request, String kind, String key) throws Exception {
		JSONArray rows = new JSONArray();
		for (JSONObject record : records(server, server.member(request), kind, request.optInt("status"))) {
			String time = Long.toString(record.optLong("time"));
			rows.put(new JSONObject().put("Types", record.optString("types")).put("Status", state(record))
					.put("Flowno", record.optString("flowno"))
					.put(key, new JSONObject().put("Flowno", record.optString("flowno"))
							.put("Title", record.optString("title")).put("Amout", record.optString("amount"))
							.put("Money", record.optString("amount")).put("Createdt", time)));
		}
		return rows;
	}
}
