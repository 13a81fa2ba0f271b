/*
 * Part of the shop's API server stand-in (see ShopServer): the wallet's balance, recharge online
 * and by bank transfer, the company's bank cards and withdrawals; and the UnionPay trade number
 * of an order or a recharge.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class WalletApi {

	static void register(final ShopServer server) {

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
}
