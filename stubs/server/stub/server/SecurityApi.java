/*
 * Part of the shop's API server stand-in (see ShopServer): the pay and login passwords, security questions and the mobile number.
 */
package stub.server;

class SecurityApi {

	static void register(final ShopServer server) {
	}
}
