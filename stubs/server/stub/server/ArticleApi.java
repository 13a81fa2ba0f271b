/*
 * Part of the shop's API server stand-in (see ShopServer): the home's index messages and article categories, the articles of a category and the banner ads.
 */
package stub.server;

import static stub.server.ShopServer.ok;

import org.json.JSONArray;
import org.json.JSONObject;

class ArticleApi {

	static void register(final ShopServer server) {

		server.route("/art_index", request -> ok(server.data.getJSONArray("index_messages")));

		server.route("/art_category", request -> ok(server.data.getJSONArray("categories")));

		server.route("/art_ad", request -> ok(server.data.getJSONArray("ads")));

		// The articles of the filter's cat_id (or the one of its article_id), a page of "count" (10 when no pagination is sent).
		server.route("/art_search", request -> {
			JSONObject filter = request.optJSONObject("filter") == null ? new JSONObject() : request.getJSONObject("filter");
			String catId = filter.optString("cat_id");
			String articleId = filter.optString("article_id");
			JSONObject pagination = request.optJSONObject("pagination") == null ? new JSONObject() : request.getJSONObject("pagination");
			JSONObject category = ShopServer.where(server.data.getJSONArray("categories"), "id", catId);
			String catName = category == null ? "" : category.optString("name");
			JSONArray articles = server.data.getJSONArray("articles");
			JSONArray rows = new JSONArray();
			for (int i = 0; i < articles.length(); i++) {
				if (catId.equals(articles.getJSONObject(i).optString("cat_id")) || articleId.equals(articles.getJSONObject(i).optString("article_id"))) {
					rows.put(new JSONObject(articles.getJSONObject(i).toString()).put("cat_name", catName));
				}
			}
			int count = pagination.optInt("count", 10);
			int page = Math.max(pagination.optInt("page"), 1);
			JSONObject reply = ok(ShopServer.page(rows, new JSONObject().put("page", page).put("pageSize", count)));
			return reply.put("paginated", new JSONObject().put("total", rows.length()).put("count", count)
					.put("more", page * count < rows.length() ? 1 : 0));
		});
	}
}
