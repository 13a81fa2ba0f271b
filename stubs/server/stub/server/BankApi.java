/*
 * Part of the shop's API server stand-in (see ShopServer): the banks and the member's bank cards.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import org.json.JSONObject;

class BankApi {

	static void register(final ShopServer server) {

		server.route("/user/queryBanks", request -> {
			server.member(request);
			return ok(new JSONObject().put("banckcards", server.data.getJSONArray("banks")));
		});
	}
}
