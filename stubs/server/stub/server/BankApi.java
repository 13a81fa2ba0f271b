/*
 * Part of the shop's API server stand-in (see ShopServer): the banks and the member's bank cards.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BankApi {

	static void register(final ShopServer server) {
		// The id ("Bid") of the last card saved; ids are never used again.
		final int[] lastBid = { 0 };

		server.route("/user/queryBanks", request -> {
			server.member(request);
			return ok(new JSONObject().put("banckcards", server.data.getJSONArray("banks")));
		});

		server.route("/user/queryBankCard", request ->
				ok(new JSONObject().put("banckcards", server.list("cards", server.member(request)))));

		// A card of the member's, with its bank's name and logo.
		server.route("/user/saveBankCard", request -> {
			JSONObject member = server.member(request);
			JSONObject bank = bank(server, request.optInt("bankid"));
			if (bank == null) {
				throw new ShopServer.Refusal(504, "请您选择银行");
			}
			JSONObject card = new JSONObject().put("Bid", ++lastBid[0]).put("MemberId", member.optString("id"))
					.put("BankId", bank.optString("Id")).put("Bankname", bank.optString("Bankname"))
					.put("Logo", bank.optString("Logo")).put("Bankcode", request.optString("bankcode"))
					.put("Openbank", request.optString("openbank")).put("FastPayment", request.optString("fastpayment"))
					.put("Isdefault", request.optString("isdefault")).put("Creattime", ShopServer.now());
			server.list("cards", member).put(card);
			return ok(new JSONObject().put("bid", card.getInt("Bid")));
		});

		server.route("/user/bankInfo", request -> {
			JSONArray cards = server.list("cards", server.member(request));
			int i = indexOf(cards, request.optInt("bid"));
			if (i < 0) {
				throw new ShopServer.Refusal(503, "记录不存在");
			}
			JSONObject card = cards.getJSONObject(i);
			return ok(new JSONObject().put("bankcard", card).put("bank", bank(server, card.optInt("BankId"))));
		});

		// data.code: 1 deleted, 503 no such card of the member's.
		server.route("/user/delBankCard", request -> {
			JSONArray cards = server.list("cards", server.member(request));
			int i = indexOf(cards, request.optInt("bid"));
			if (i >= 0) {
				cards.remove(i);
			}
			return ok(new JSONObject().put("code", i >= 0 ? 1 : 503));
		});
	}

	private static JSONObject bank(ShopServer server, int id) throws JSONException {
		return ShopServer.where(server.data.getJSONArray("banks"), "Id", Integer.toString(id));
	}

	private static int indexOf(JSONArray cards, int bid) throws JSONException {
		for (int i = 0; i < cards.length(); i++) {
			if (cards.getJSONObject(i).optInt("Bid") == bid) {
				return i;
			}
		}
		return -1;
	}
}
