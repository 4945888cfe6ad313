/*
 * STAND-IN for the game's servers (not part of this project and not rebuilt): one small HTTP server
 * on loopback, on a free port, with the login (access token), order and customer-service addresses.
 * Each reply is computed from the request's form fields:
 * <ul>
 * <li>/login: rsdk_param's r_token empty gives status fail; else ok with r_pid, the prefix
 * "r_sdkserver_name_" and r_userType.</li>
 * <li>/order/NAME: user_id empty gives status fail; else ok with a new order id.</li>
 * <li>/customer: {"msg": the GM page's address carrying dic_param's role}.</li>
 * </ul>
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class GameServer {
	private final HttpServer server;
	private final AtomicInteger orderCount = new AtomicInteger();

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/login", new Handler() {
			@Override
			JSONObject reply(String path, Map<String, String> form) throws JSONException {
				JSONObject request = new JSONObject(form.get("rsdk_param"));
				if (request.optString("r_token").isEmpty())
					return new JSONObject().put("status", "fail").put("msg", "empty token");
				JSONObject data = new JSONObject().put("pid", request.optString("r_pid"))
						.put("pid_prefix", request.optString("r_sdkserver_name") + "_")
						.put("user_type", request.optString("r_userType"));
				return new JSONObject().put("status", "ok").put("data", data);
			}
		});
		server.createContext("/order/", new Handler() {
			@Override
			JSONObject reply(String path, Map<String, String> form) throws JSONException {
				if (form.getOrDefault("user_id", "").isEmpty())
					return new JSONObject().put("status", "fail").put("msg", "no user");
				String orderId = path.substring("/order/".length()) + "-" + System.currentTimeMillis() + "-"
						+ orderCount.incrementAndGet();
				return new JSONObject().put("status", "ok").put("data", new JSONObject().put("order_id", orderId));
			}
		});
		server.createContext("/customer", new Handler() {
			@Override
			JSONObject reply(String path, Map<String, String> form) throws JSONException {
				JSONObject role = new JSONObject(form.get("dic_param"));
				return new JSONObject().put("msg", url("/gm?role_id=" + encode(role.optString("role_id"))
						+ "&server_id=" + encode(role.optString("server_id"))));
			}
		});
		server.start();
	}

	/** This server's address for the path, such as url("/login"). */
	public String url(String path) {
		return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private abstract static class Handler implements HttpHandler {
		abstract JSONObject reply(String path, Map<String, String> form) throws JSONException;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			int status = 200;
			byte[] body;
			try {
				body = reply(exchange.getRequestURI().getPath(), form(exchange.getRequestBody())).toString()
						.getBytes(StandardCharsets.UTF_8);
			} catch (JSONException | RuntimeException e) {
				status = 400;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}

		private static Map<String, String> form(InputStream in) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			Map<String, String> form = new HashMap<String, String>();
			for (String pair : bytes.toString(StandardCharsets.UTF_8).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
			return form;
		}
	}
}
