/*
 * Part of the shop's API server stand-in (see ShopServer): the member's bills: all, shopping, top-up, withdrawal and transfer.
 */
package stub.server;

class BillApi {

	static void register(final ShopServer server) {
	}
}
