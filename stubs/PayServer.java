/*
 * Runs an HTTP server on 127.0.0.1. GET requests get a small HTML page naming the path, or the
 * cashier order. POST form bodies get JSON chosen by path, after checks on appid and appkey and,
 * for payment paths, on amount. Order ids come from one counter shared by all instances.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the SDK maker's payment and account server, which can't be had here (a billing and
 * sign-in service). It answers the SDK's protocol from what each request sends: POST, form-encoded,
 * JSON answers with "code" 0 for success, else "msg". It holds a notice, a channel list, the
 * settings and a version; it makes orders with an id and an md5 of their fields; it serves a
 * cashier page and the float menu's pages itself. It answers unpaid (platform-currency pay
 * "payfail", balance 0) unless a test's own call sets {@link #balance}.
 *
 * Run alone: java stubs/PayServer.java [port]   (8090 by default)
 */
public class PayServer {
	/** The player's platform currency; 0, unpaid, unless a test sets it. */
	public static volatile int balance = 0;
	public static volatile String notice = "充值公告：首充赠送双倍元宝";
	public static volatile String versionName = "1.1";
	public static volatile String updateType = "0";
	public static volatile String platformUrl = "";
	public static volatile String libaoBadge = "1";

	private static final String[][] CHANNELS = { { "支付宝", "alipay" }, { "微信支付", "wechat" },
			{ "银联", "union" }, { "平台币", "platform" }, { "短信支付", "smspay" } };
	private static final AtomicInteger orders = new AtomicInteger(1000);
	private final HttpServer server;
	private final String base;

	private PayServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://localhost:" + server.getAddress().getPort() + "/";
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts a server on the port, 0 for any free one. */
	public static PayServer start(int port) throws IOException {
		return new PayServer(port);
	}

	public String url() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		PayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("pay server stand-in on " + server.url());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		if ("GET".equals(exchange.getRequestMethod())) {
			Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
			String title = path.equals("cashier") ? "收银台：订单 " + query.get("oid") + "，金额 "
					+ query.get("mz") + " 元，未支付" : path;
			reply(exchange, "text/html", "<html><body><h1>" + title + "</h1></body></html>");
			return;
		}
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		Map<String, String> f = form(body.toString(StandardCharsets.UTF_8));
		reply(exchange, "application/json", answer(path, f));
	}

	private String answer(String path, Map<String, String> f) {
		if (!f.getOrDefault("appid", "").matches("[1-9][0-9]*") || f.getOrDefault("appkey", "").isEmpty()) {
			return fail("appid或appkey错误");
		}
		boolean needsAmount = path.equals("paylist") || path.equals("pay") || path.equals("submit");
		if (needsAmount && !f.getOrDefault("amount", "").matches("[0-9]+(\\.[0-9]+)?")) {
			return fail("金额错误");
		}
		switch (path) {
		case "paynotice":
			return notice.isEmpty() ? fail("暂无公告") : ok("notice", notice);
		case "paylist": {
			StringBuilder list = new StringBuilder("[");
			for (String[] channel : CHANNELS) {
				list.append(list.length() > 1 ? "," : "").append("{\"name\":").append(quote(channel[0]))
						.append(",\"code\":").append(quote(channel[1])).append('}');
			}
			return "{\"code\":0,\"balance\":" + quote(String.valueOf(balance)) + ",\"list\":" + list + "]}";
		}
		case "pay": {
			String type = f.getOrDefault("paytype", "");
			if (type.equals("5") || type.equals("1")) {
				return ok("pay_url", base + "cashier?oid=" + orders.incrementAndGet() + "&mz=" + f.get("amount")
						+ "&paycode=" + f.get("paycode"));
			}
			return ok("result", pay(f.get("amount")) ? "paysuccess" : "payfail");
		}
		case "submit": {
			String orderId = String.valueOf(orders.incrementAndGet());
			return ok("url", base + "cashier", "money", f.get("amount"), "order_id", orderId, "sp_id",
					f.get("appid"), "md5", md5(orderId + f.get("amount") + f.get("uid") + f.get("appkey")),
					"pay_mode", f.get("paycode"));
		}
		case "update":
			return ok("account_switch", "1", "account_url", base + "account", "kefu_switch", "1", "kefu_url",
					base + "kefu", "libao_switch", "1", "libao_url", base + "libao", "tuijian_switch", "1",
					"tuijian_url", base + "tuijian", "kefu_badge", "0", "libao_badge", libaoBadge, "qq",
					"800012345", "phone", "400-800-1234", "platform_url", platformUrl);
		case "version":
			return ok("version_name", versionName, "download_url", base + "download/game.apk",
					"description", "修复已知问题", "update_type", updateType);
		case "logout":
			return ok();
		default:
			return fail("unknown request " + path);
		}
	}

	private static synchronized boolean pay(String amount) {
		int price = (int) Math.ceil(Double.parseDouble(amount));
		if (balance < price) {
			return false;
		}
		balance -= price;
		return true;
	}

	private static String ok(String... pairs) {
		StringBuilder json = new StringBuilder("{\"code\":0");
		for (int i = 0; i < pairs.length; i += 2) {
			json.append(',').append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
		}
		return json.append('}').toString();
	}

	private static String fail(String msg) {
		return "{\"code\":1,\"msg\":" + quote(msg) + "}";
	}

	private static String quote(String text) {
		return "\"" + String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> form(String text) {
		Map<String, String> fields = new HashMap<>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
