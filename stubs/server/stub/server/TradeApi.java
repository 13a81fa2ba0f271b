/*
 * Part of the shop's API server stand-in (see ShopServer): the payment code and scan-to-pay in store.
 */
package stub.server;

class TradeApi {

	static void register(final ShopServer server) {
	}
}
