/*
 * Stand-in, in stubs/, for the shop's API server that the app's models call: a plain JDK HTTP
 * server on the loopback port of the app's api_url setting. Each request is a POST whose form
 * field "json" holds the request; each reply is JSON shaped as the app's protocol classes read it.
 * Its state lives in memory, seeded from shop.json beside this file; the Api classes beside it
 * serve the endpoints and do the real work on it. A GET of /pictures/NAME.png answers with that
 * placeholder picture from pictures/ beside this file. Its SMS gateway is a stand-in too: it
 * prints each code that it "sends".
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopServer {

	/** An endpoint: takes the request, gives the whole reply. */
	public interface Api {
		JSONObject call(JSONObject request) throws Exception;
	}

	/** A request the server turns down with an error status. */
	public static class Refusal extends Exception {
		final int code;

		public Refusal(int code, String desc) {
			super(desc);
			this.code = code;
		}
	}

	/** The state: members, sessions and the shop's lists, as shop.json seeds them. */
	public final JSONObject data;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer http;
	private int inFlight;

	public ShopServer() throws IOException, JSONException {
		data = new JSONObject(new String(resource("shop.json"), StandardCharsets.UTF_8));
		AccountApi.register(this);
		ArticleApi.register(this);
		WalletApi.register(this);
		BankApi.register(this);
		TradeApi.register(this);
		BillApi.register(this);
		SecurityApi.register(this);
		OrderApi.register(this);
	}

	public void route(String path, Api api) {
		routes.put(path, api);
	}

	/** Serves on the port of the app's api_url, e.g. "http://127.0.0.1:18080". */
	public ShopServer start(String apiUrl) throws IOException, JSONException {
		int port = Integer.parseInt(apiUrl.substring(apiUrl.lastIndexOf(':') + 1).replaceAll("/.*", ""));
		placePictures(data, apiUrl);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.start();
		return this;
	}

	/** Puts the server's address before each picture's path in the data ("/pictures/..."). */
	private static void placePictures(Object node, String apiUrl) throws JSONException {
		if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				placePictures(((JSONArray) node).get(i), apiUrl);
			}
		} else if (node instanceof JSONObject) {
			JSONObject object = (JSONObject) node;
			JSONArray keys = object.names();
			for (int i = 0; keys != null && i < keys.length(); i++) {
				String key = keys.getString(i);
				if (object.get(key) instanceof String && object.getString(key).startsWith("/pictures/")) {
					object.put(key, apiUrl + object.getString(key));
				}
				placePictures(object.get(key), apiUrl);
			}
		}
	}

	public void stop() {
		http.stop(0);
	}

	/** True while a request is being served. */
	public synchronized boolean busy() {
		return inFlight > 0;
	}

	private void handle(HttpExchange exchange) throws IOException {
		synchronized (this) {
			inFlight++;
		}
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] picture = path.startsWith("/pictures/") ? resource(path.substring(1)) : null;
			if (picture != null) {
				send(exchange, "image/png", picture);
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			String form = new String(body, StandardCharsets.UTF_8);
			JSONObject request = new JSONObject();
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals("json")) {
					request = new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			if (!routes.containsKey(path)) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			send(exchange, "application/json; charset=utf-8", call(path, request).toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
			synchronized (this) {
				inFlight--;
			}
		}
	}

	/** A file beside this class, e.g. "shop.json" or "pictures/red.png", or null when there is none. */
	private static byte[] resource(String name) throws IOException {
		try (InputStream in = ShopServer.class.getResourceAsStream(name)) {
			return in == null ? null : in.readAllBytes();
		}
	}

	/** Answers 200 with the body; the exchange's close ends it. */
	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
	}

	/** Serves one request, as if it came from the app. */
	public synchronized JSONObject call(String path, JSONObject request) throws Exception {
		try {
			return routes.get(path).call(request);
		} catch (Refusal refusal) {
			return fail(refusal.code, refusal.getMessage());
		}
	}

	// ---- replies

	public static JSONObject ok(Object data) throws JSONException {
		JSONObject reply = new JSONObject();
		reply.put("status", new JSONObject().put("succeed", 1));
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	/** A refusal; its empty "data" lets the app's replies that read data parse it. */
	public static JSONObject fail(int code, String desc) throws JSONException {
		return new JSONObject().put("status",
				new JSONObject().put("succeed", 0).put("error_code", code).put("error_desc", desc))
				.put("data", new JSONObject());
	}

	/**
	 * The page of rows that a list request asks for: "page" from 1 (0 counts as 1), "pageSize"
	 * rows a page (0: all rows).
	 */
	public static JSONArray page(JSONArray rows, JSONObject request) {
		int size = request.optInt("pageSize");
		int from = size <= 0 ? 0 : (Math.max(request.optInt("page"), 1) - 1) * size;
		int to = size <= 0 ? rows.length() : Math.min(rows.length(), from + size);
		JSONArray page = new JSONArray();
		for (int i = from; i < to; i++) {
			page.put(rows.opt(i));
		}
		return page;
	}

	/** Whether a row of the status (1 ongoing, 2 complete) is among the asked ones (3: all). */
	public static boolean wanted(int status, int asked) {
		return asked == 3 || asked == status;
	}

	// ---- members and sessions

	/**
	 * The member's own rows kept under a key of the data, e.g. "records", "orders", "cards",
	 * "questions": data[key][member id], made empty on first use.
	 */
	public JSONArray list(String key, JSONObject member) throws JSONException {
		if (!data.has(key)) {
			data.put(key, new JSONObject());
		}
		JSONObject byMember = data.getJSONObject(key);
		if (!byMember.has(member.optString("id"))) {
			byMember.put(member.optString("id"), new JSONArray());
		}
		return byMember.getJSONArray(member.optString("id"));
	}

	/**
	 * Adds a record of the member's money to the bills ("records"): kind "recharge", "withdrawal"
	 * or "transfer"; status 1 ongoing, 2 complete; types the kind's words shown in the bill (e.g.
	 * "线上充值", "银行汇款", "提现", "转出", "转入"); time in seconds. Gives the record, whose
	 * "flowno" is new.
	 */
	public JSONObject record(JSONObject member, String kind, int status, String amount, String title,
			String types) throws JSONException {
		JSONObject record = new JSONObject().put("kind", kind).put("status", status)
				.put("flowno", kind.substring(0, 1).toUpperCase() + now() + String.format("%04d", random.nextInt(10000)))
				.put("amount", amount).put("title", title).put("types", types).put("time", now());
		list("records", member).put(record);
		return record;
	}

	public JSONArray members() {
		return data.optJSONArray("members");
	}

	public JSONObject memberWhere(String key, String value) {
		return where(members(), key, value);
	}

	/** The first row whose key has the value (compared as text), or null. */
	public static JSONObject where(JSONArray rows, String key, String value) {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.optJSONObject(i);
			if (value != null && value.equals(row.optString(key))) {
				return row;
			}
		}
		return null;
	}

	/** The member of the request's session ("session": {uid, sid}, or a bare "sid"). */
	public JSONObject member(JSONObject request) throws Refusal {
		JSONObject session = request.optJSONObject("session");
		String sid = session != null ? session.optString("sid") : request.optString("sid");
		String uid = sessions.get(sid);
		if (uid == null || (session != null && !uid.equals(session.optString("uid")))) {
			throw new Refusal(100, "会话已过期，请重新登录");
		}
		return memberWhere("id", uid);
	}

	/** Opens a session for the member: {uid, sid}. */
	public JSONObject newSession(JSONObject member) throws JSONException {
		String sid = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(sid, member.optString("id"));
		return new JSONObject().put("uid", member.optString("id")).put("sid", sid);
	}

	/** Ends every session of the member. */
	public void endSessions(JSONObject member) {
		sessions.values().removeIf(uid -> uid.equals(member.optString("id")));
	}

	// ---- the SMS gateway

	/**
	 * "Sends" a fresh code for the template to the mobile, or gives null while the last one is
	 * still valid. The template's valid period (seconds) comes from shop.json.
	 */
	public String sendSms(String mobile, String template) {
		String key = mobile + "/" + template;
		String[] last = smsCodes.get(key);
		if (last != null && System.currentTimeMillis() < Long.parseLong(last[1])) {
			return null;
		}
		String code = String.format("%06d", random.nextInt(1000000));
		long valid = Long.parseLong(smsValidPeriod(template));
		smsCodes.put(key, new String[] { code, Long.toString(System.currentTimeMillis() + valid * 1000) });
		System.out.println("SMS to " + mobile + " [" + template + "]: " + code);
		return code;
	}

	/** The code last "sent" for the template to the mobile, as the member reads it off the phone. */
	public synchronized String sentCode(String mobile, String template) {
		String[] last = smsCodes.get(mobile + "/" + template);
		return last == null ? null : last[0];
	}

	public String smsValidPeriod(String template) {
		return data.optJSONObject("sms_templates").optJSONObject(template).optString("ValidPeriod");
	}

	/** True, and the code used up, when it is the valid code last sent for the template. */
	public boolean checkSms(String mobile, String template, String code) {
		String[] last = smsCodes.get(mobile + "/" + template);
		if (last == null || !last[0].equals(code) || System.currentTimeMillis() >= Long.parseLong(last[1])) {
			return false;
		}
		smsCodes.remove(mobile + "/" + template);
		return true;
	}

	// ---- money, kept as text with two decimals

	public static BigDecimal money(String text) {
		return new BigDecimal(text.isEmpty() ? "0" : text).setScale(2, RoundingMode.HALF_UP);
	}

	public static String text(BigDecimal money) {
		return money.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	public static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
