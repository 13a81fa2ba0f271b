/*
 * Part of the shop's API server stand-in (see ShopServer): the home's index messages and article categories, the articles of a category and the banner ads.
 */
package stub.server;

class ArticleApi {

	static void register(final ShopServer server) {
	}
}
