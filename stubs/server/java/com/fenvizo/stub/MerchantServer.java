// Stand-in for the merchant API server: answers the app's Urls.POST commands from the data in
// stubs/server/merchant.json (loaded at start, changed in memory only), and serves the two history
// pages and the avatar icons it links to. Loopback only, on a free port.
package com.fenvizo.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Merchant API on http://127.0.0.1:PORT/merchant/. Requests are plain JSON until the app holds an
 * app key, then {"uuid", "data": Base64(AES/ECB/PKCS5Padding(json))} keyed with the uuid's key;
 * answers are {"head":{"code","desc"},"body"}, encrypted when the request was.
 */
public class MerchantServer {

	/**
	 * Serves a loopback HTTP server whose single context at BASE routes each exchange through
	 * handle: POSTs under v3/ go to post, which decrypts the body when it carries uuid and data,
	 * runs command under a lock on the shared data tree and wraps the result in a head/body
	 * answer. The history pages read the same tree under the same lock, so page rendering and
	 * commands never interleave on it. Commands that change state (order confirm, balance apply)
	 * edit the parsed tree in place; nothing is written back to the file.
	 */
	private static final String BASE = "/merchant/";
	private static final int PAGE_SIZE = 20;

	private final HttpServer server;
	private final JsonObject data;
	private final String host;

	/** A refusal: answered with code 0 and the Chinese desc. */
	private static class Refusal extends Exception {
		Refusal(String desc) {
			super(desc);
		}
	}

	private MerchantServer(JsonObject data) throws IOException {
		this.data = data;
		// Port 0 lets the system pick a free port, which host then records, so each server gets
		// its own URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		host = "http://127.0.0.1:" + server.getAddress().getPort() + BASE;
		server.createContext(BASE, this::handle);
		server.start();
	}

	/** Starts with the default data file stubs/server/merchant.json under the working dir. */
	public static MerchantServer start() {
		return start(new File("stubs/server/merchant.json"));
	}

	public static MerchantServer start(File dataFile) {
		try {
			String text = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
			return new MerchantServer(JsonParser.parseString(text).getAsJsonObject());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The URL_HOST for the app: http://127.0.0.1:PORT/merchant/ */
	public String getHost() {
		return host;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		MerchantServer s = args.length > 0 ? start(new File(args[0])) : start();
		System.out.println(s.getHost());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			// The path keeps only what follows BASE, e.g. /merchant/v3/merchant_menu becomes
			// v3/merchant_menu and then the command merchant_menu.
			String path = ex.getRequestURI().getPath().substring(BASE.length());
			if ("POST".equals(ex.getRequestMethod()) && path.startsWith("v3/")) {
				post(ex, path.substring(3));
			} else if (path.equals("history/money")) {
				send(ex, 200, "text/html; charset=UTF-8", moneyPage().getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("history/table")) {
				send(ex, 200, "text/html; charset=UTF-8", tablePage().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("icon/") && path.endsWith(".png")) {
				// The colour comes from the path's hashCode, so the same icon path always yields
				// the same image.
				send(ex, 200, "image/png", icon(path.hashCode()));
			} else {
				send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private void post(HttpExchange ex, String cmd) throws IOException {
		// An empty body is taken as an empty JSON object, so commands without parameters may send
		// nothing.
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		String uuid = null;
		String key = null;
		JsonObject answer = new JsonObject();
		JsonObject head = new JsonObject();
		answer.add("head", head);
		try {
			JsonObject req;
			try {
				req = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
				if (req.has("uuid") && req.has("data")) {
					uuid = req.get("uuid").getAsString();
					byte[] json = aes(Cipher.DECRYPT_MODE, keyFor(uuid),
							Base64.getMimeDecoder().decode(req.get("data").getAsString()));
					// The key is set only after decryption succeeds: a bad uuid or cipher text
					// gives a plain refusal, while a decrypted text that is not a JSON object
					// gives an encrypted one.
					key = keyFor(uuid);
					req = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
				}
			} catch (Exception e) {
				throw new Refusal("请求数据错误");
			}
			JsonObject body;
			synchronized (data) {
				body = command(cmd, req, uuid);
			}
			head.addProperty("code", 1);
			head.addProperty("desc", "");
			if (body != null) {
				answer.add("body", body);
			}
		} catch (Refusal r) {
			head.addProperty("code", 0);
			head.addProperty("desc", r.getMessage());
		}
		String out = answer.toString();
		// The base_appkey answer always stays plain, because it carries the key the app needs
		// before it can decrypt anything.
		if (key != null && !cmd.equals("base_appkey")) {
			out = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key, out.getBytes(StandardCharsets.UTF_8)));
		}
		send(ex, 200, "application/json; charset=UTF-8", out.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs one command; returns the answer body, or null for a head-only answer. */
	private JsonObject command(String cmd, JsonObject req, String uuid) throws Refusal {
		JsonObject body = new JsonObject();
		switch (cmd) {
		case "base_appkey": {
			// The device id comes from the encrypted envelope when there is one, otherwise from a
			// plain uuid field; a missing field yields "" and is refused.
			String id = uuid != null ? uuid : str(req, "uuid");
			if (id.isEmpty()) {
				throw new Refusal("缺少设备标识");
			}
			body.addProperty("key", keyFor(id));
			return body;
		}
		case "base_version": {
			JsonObject v = data.getAsJsonObject("version").deepCopy();
			int cver = req.has("cver") ? req.get("cver").getAsInt() : 0;
			// A missing cver counts as 0, so any positive server ver reports is_new "1"; e.g. ver
			// 5 against cver 5 gives "0".
			v.addProperty("is_new", v.get("ver").getAsInt() > cver ? "1" : "0");
			v.addProperty("url", host + v.get("url").getAsString());
			body.add("version", v);
			return body;
		}
		case "merchant_login": {
			for (JsonElement e : data.getAsJsonArray("accounts")) {
				JsonObject a = e.getAsJsonObject();
				// The account name must match exactly, while the password is compared ignoring
				// case.
				if (str(a, "account").equals(str(req, "account"))
						&& str(a, "password").equalsIgnoreCase(str(req, "password"))) {
					JsonObject m = data.getAsJsonObject("merchant");
					body.addProperty("kid", str(a, "kid"));
					body.addProperty("merchant_name", str(m, "merchant_name"));
					body.addProperty("role", a.get("role").getAsInt());
					body.addProperty("nick_name", str(a, "nick_name"));
					body.addProperty("service", str(m, "service"));
					body.addProperty("icon", host + str(a, "icon"));
					return body;
				}
			}
			throw new Refusal("用户名或密码错误");
		}
		default:
			break;
		}
		// Every command past the three above must name a known kid, otherwise the whole request is
		// refused before the command runs.
		account(req);
		switch (cmd) {
		case "merchant_order_total": {
			double money = 0;
			int count = 0;
			for (JsonObject t : tables(true)) {
				money += Double.parseDouble(str(t, "money"));
				count++;
			}
			// Sums today's table amounts, e.g. money "12.5" and "30" give money "42.50" and table
			// "2".
			body.addProperty("money", String.format("%.2f", money));
			body.addProperty("table", String.valueOf(count));
			body.addProperty("money_url", host + "history/money");
			body.addProperty("table_url", host + "history/table");
			body.addProperty("service", str(data.getAsJsonObject("merchant"), "service"));
			return body;
		}
		case "merchant_order": {
			JsonArray tables = new JsonArray();
			Map<String, int[]> byTime = new TreeMap<>();
			for (JsonObject t : tables(true)) {
				JsonObject c = t.deepCopy();
				c.remove("day");
				c.remove("money");
				c.addProperty("date", date(t));
				tables.add(c);
				// The TreeMap orders meals by their time string; type "1" counts toward big tables
				// and any other type toward small, e.g. two 11:30 tables of types 1 and 2 give one
				// big and one small.
				byTime.computeIfAbsent(str(t, "time"), k -> new int[2])["1".equals(str(t, "type")) ? 0 : 1]++;
			}
			JsonArray meals = new JsonArray();
			for (Map.Entry<String, int[]> e : byTime.entrySet()) {
				JsonObject meal = new JsonObject();
				meal.addProperty("date", LocalDate.now().toString());
				meal.addProperty("time", e.getKey());
				meal.addProperty("big_table_num", String.valueOf(e.getValue()[0]));
				meal.addProperty("small_table_num", String.valueOf(e.getValue()[1]));
				meals.add(meal);
			}
			body.add("tables", tables);
			body.add("meals", meals);
			return body;
		}
		case "merchant_order_confirm": {
			List<JsonObject> found = new ArrayList<>();
			// All ids are looked up before anything changes, so one unknown id refuses the request
			// and leaves every table untouched.
			for (String id : str(req, "confirm_id").split(",")) {
				if (!id.trim().isEmpty()) {
					found.add(table(id.trim()));
				}
			}
			if (found.isEmpty()) {
				throw new Refusal("订单不存在");
			}
			String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
			for (JsonObject t : found) {
				// Only tables still open for confirmation change; a repeated id in the list finds
				// can_confirm already "0" and is skipped.
				if ("1".equals(str(t, "can_confirm"))) {
					t.addProperty("can_confirm", "0");
					t.addProperty("state", "1");
					t.addProperty("confirm_time", now);
				}
			}
			return null;
		}
		case "merchant_menu":
			return data.getAsJsonObject("menu").deepCopy();
		case "merchant_repast_check": {
			// Orders are keyed by their order number; the linked table supplies date and time, and
			// people sums table_people, e.g. "4" and "6" give 10.
			JsonElement o = data.getAsJsonObject("repast_orders").get(str(req, "order_no"));
			if (o == null) {
				throw new Refusal("订单不存在");
			}
			JsonObject order = o.getAsJsonObject();
			JsonObject t = table(str(order, "confirm_id"));
			int people = 0;
			for (JsonElement e : order.getAsJsonArray("tables")) {
				people += Integer.parseInt(str(e.getAsJsonObject(), "table_people"));
			}
			body.addProperty("merchant_name", str(data.getAsJsonObject("merchant"), "merchant_name"));
			body.addProperty("table_name", str(order, "table_name"));
			body.addProperty("date", date(t));
			body.addProperty("time", str(t, "time"));
			body.addProperty("people", people);
			body.addProperty("scan_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			body.add("tables", order.getAsJsonArray("tables").deepCopy());
			return body;
		}
		case "merchant_balance_list": {
			JsonArray all = data.getAsJsonArray("balances");
			// Pages start at 1 and values below 1 are raised to 1; page 2 covers entries 20 to 39,
			// cut at the list's end, and a page past the end yields an empty list.
			int page = Math.max(1, req.has("page") ? req.get("page").getAsInt() : 1);
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
				list.add(all.get(i).deepCopy());
			}
			body.add("balances", list);
			return body;
		}
		case "merchant_balance_apply": {
			for (JsonElement e : data.getAsJsonArray("balances")) {
				JsonObject b = e.getAsJsonObject();
				if (str(b, "balance_id").equals(str(req, "balance_id"))) {
					// The desc shown for the new state comes from the balance_states map under the
					// key "1".
					b.addProperty("state", 1);
					b.addProperty("desc", str(data.getAsJsonObject("balance_states"), "1"));
					JsonArray list = new JsonArray();
					list.add(b.deepCopy());
					body.add("balances", list);
					return body;
				}
			}
			throw new Refusal("结算单不存在");
		}
		default:
			throw new Refusal("未知接口");
		}
	}

	/** The account a request is for: the kid it sends; refused without a known kid. */
	private JsonObject account(JsonObject req) throws Refusal {
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			if (str(e.getAsJsonObject(), "kid").equals(str(req, "kid"))) {
				return e.getAsJsonObject();
			}
		}
		// The returned account is the first whose kid equals the request's kid; a missing kid
		// reads as "" and matches only an account with an empty or absent kid.
		throw new Refusal("请先登录");
	}

	/** The tables of today only, or all of them (history). */
	private List<JsonObject> tables(boolean today) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : data.getAsJsonArray("tables")) {
			// A day offset of 0 marks today's tables; history includes every offset.
			if (!today || e.getAsJsonObject().get("day").getAsInt() == 0) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	private JsonObject table(String confirmId) throws Refusal {
		for (JsonObject t : tables(false)) {
			if (str(t, "confirm_id").equals(confirmId)) {
				return t;
			}
		}
		// Searches all tables, not just today's, so older orders can still be confirmed or
		// checked.
		throw new Refusal("订单不存在");
	}

	/** A table's date: today plus its "day" offset. */
	private static String date(JsonObject t) {
		// E.g. day -1 gives yesterday's ISO date.
		return LocalDate.now().plusDays(t.get("day").getAsInt()).toString();
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		// Missing fields and JSON nulls both read as "", so lookups and comparisons never see
		// null.
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The uuid's app key: the first 16 hex characters of MD5(secret + uuid). */
	private String keyFor(String uuid) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest((str(data, "secret") + uuid).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			// Sixteen hex characters give sixteen UTF-8 bytes, which aes uses as a 128-bit key.
			return sb.substring(0, 16);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** AES/ECB/PKCS5Padding with the 16-character key, as the app's AESUtil. */
	private static byte[] aes(int mode, String key, byte[] in) {
		try {
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return c.doFinal(in);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String moneyPage() {
		// Both pages share the layout from page and row; the closing tags are appended once all
		// rows are in.
		StringBuilder sb = page("结算历史", "结算周期", "金额（元）", "状态");
		synchronized (data) {
			for (JsonElement e : data.getAsJsonArray("balances")) {
				JsonObject b = e.getAsJsonObject();
				row(sb, str(b, "start_date") + " 至 " + str(b, "end_date"), str(b, "money"), str(b, "desc"));
			}
		}
		return sb.append("</table></body></html>").toString();
	}

	private String tablePage() {
		StringBuilder sb = page("桌数历史", "日期", "桌号", "开餐时间", "餐别", "金额（元）");
		synchronized (data) {
			for (JsonObject t : tables(false)) {
				row(sb, date(t), str(t, "table_desc"), str(t, "time"), str(t, "desc"), str(t, "money"));
			}
		}
		return sb.append("</table></body></html>").toString();
	}

	/**
	 * Cell text goes into the HTML as it is, without escaping.
	 */
	private static StringBuilder page(String title, String... heads) {
		StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(title).append("</title></head><body><h3>").append(title).append("</h3><table border=\"1\"><tr>");
		for (String h : heads) {
			sb.append("<th>").append(h).append("</th>");
		}
		return sb.append("</tr>");
	}

	private static void row(StringBuilder sb, String... cells) {
		sb.append("<tr>");
		for (String c : cells) {
			sb.append("<td>").append(c).append("</td>");
		}
		sb.append("</tr>");
	}

	/** A 64x64 PNG: a light disc on a colour picked from the seed. */
	private static byte[] icon(int seed) {
		int n = 64;
		// Each channel takes seven bits of the seed plus 0x40, so it stays between 0x40 and 0xBF.
		int r = 0x40 + (seed & 0x7f), g = 0x40 + ((seed >> 8) & 0x7f), b = 0x40 + ((seed >> 16) & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < n; y++) {
			// Each PNG scanline begins with filter type 0, meaning the row's bytes follow
			// unfiltered.
			raw.write(0);
			for (int x = 0; x < n; x++) {
				// The light pixels form a circle of radius 12 centred at (32, 26) and a circle of
				// radius 24 centred at (32, 64), whose lower half falls outside the image.
				boolean in = (x - 32) * (x - 32) + (y - 26) * (y - 26) < 144 || (x - 32) * (x - 32) + (y - 64) * (y - 64) < 576;
				raw.write(in ? 0xf0 : r);
				raw.write(in ? 0xf0 : g);
				raw.write(in ? 0xf0 : b);
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw.toByteArray());
		d.finish();
		// The raw image is 64 rows of 1 + 64 × 3 = 193 bytes, 12352 in all, so the compressed data
		// fits this buffer with one deflate call.
		byte[] buf = new byte[65536];
		byte[] z = Arrays.copyOf(buf, d.deflate(buf));
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10 });
		// IHDR holds width 64 and height 64 as big-endian ints, then bit depth 8, colour type 2
		// for RGB, and default compression, filter and interlace.
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) n, 0, 0, 0, (byte) n, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", z);
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] body) {
		CRC32 crc = new CRC32();
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		crc.update(t);
		crc.update(body);
		writeInt(png, body.length);
		png.writeBytes(t);
		png.writeBytes(body);
		// The PNG checksum covers the chunk type and body but not the length field.
		writeInt(png, (int) crc.getValue());
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		// Writes the int big-endian, as PNG lengths and checksums require.
		out.writeBytes(new byte[] { (byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v });
	}
}
