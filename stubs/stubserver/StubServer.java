/*
 * Stand-in replacement server, written from scratch, for the app's song service (KaraokeService)
 * and its app-management service (AppManageService), which are not available here.
 * Started by the tests, the start run and main. Answers are computed from songs.json and in-memory state.
 * The app-management service is reached over https through a CONNECT tunnel, with the self-signed
 * certificate for its host in stub.p12, which this JVM is made to trust.
 */
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.Normalizer;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final Object LOCK = new Object();
	private static final Map<String, List<Map<String, String>>> CALLS = new HashMap<>();
	private static final Map<String, Set<String>> LIKES = new HashMap<>();
	private static final Map<String, Set<String>> WILL_VIEW = new HashMap<>();
	private static final JsonObject DATA = JsonParser.parseString(new String(resource("songs.json"), StandardCharsets.UTF_8)).getAsJsonObject();
	private static HttpServer server;
	private static int port;

	/** Starts the server once (free port on 127.0.0.1), sets the JVM properties and returns the port. */
	public static synchronized int start() {
		if (server == null) {
			launch(0);
		}
		return port;
	}

	public static void main(String[] args) throws InterruptedException {
		int p = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		synchronized (StubServer.class) {
			launch(p);
		}
		System.out.println("StubServer listening on http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}

	/** The decoded query parameters of every request received so far for the given call, in order. */
	public static List<Map<String, String>> recorded(String call) {
		synchronized (LOCK) {
			return new ArrayList<>(CALLS.getOrDefault(call, List.of()));
		}
	}

	private static void launch(int p) {
		int tunnel;
		try {
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", p), 0);
			HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			SSLContext ssl = sslContext();
			tls.setHttpsConfigurator(new HttpsConfigurator(ssl));
			HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
			for (HttpServer one : new HttpServer[] {s, tls}) {
				one.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				}));
				one.createContext("/", StubServer::handle);
				// The dispatcher thread inherits the daemon flag of the thread that starts it.
				Thread starter = new Thread(one::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
			}
			tunnel = tunnel(tls.getAddress().getPort());
			server = s;
			port = s.getAddress().getPort();
		} catch (IOException | InterruptedException | GeneralSecurityException e) {
			throw new IllegalStateException("cannot start the stub server", e);
		}
		System.setProperty("karaoke.host", "localhost:" + port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnel));
	}

	/** Serves and trusts the self-signed certificate in stub.p12. */
	private static SSLContext sslContext() throws IOException, GeneralSecurityException {
		char[] password = "stubserver".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new ByteArrayInputStream(resource("stub.p12")), password);
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keys);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return ssl;
	}

	/** An https proxy: answers each CONNECT and passes the bytes both ways to the given local port. */
	private static int tunnel(int target) throws IOException {
		ServerSocket listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (true) {
				Socket client = listener.accept();
				daemon(() -> {
					try (client; Socket upstream = new Socket(InetAddress.getLoopbackAddress(), target)) {
						InputStream in = client.getInputStream();
						for (int last = 0; last != 0x0d0a0d0a; ) { // the request's head ends with an empty line
							int b = in.read();
							if (b < 0) {
								return;
							}
							last = last << 8 | b;
						}
						client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
						daemon(() -> upstream.getInputStream().transferTo(client.getOutputStream()));
						in.transferTo(upstream.getOutputStream());
					}
				});
			}
		});
		return listener.getLocalPort();
	}

	private interface Work {
		void run() throws IOException;
	}

	private static void daemon(Work work) {
		Thread t = new Thread(() -> {
			try {
				work.run();
			} catch (IOException e) { // the other side closed
			}
		}, "stub-tunnel");
		t.setDaemon(true);
		t.start();
	}

	private static void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/thumb/")) {
				send(ex, 200, "image/png", resource("thumb.png"));
				return;
			}
			if (path.contains("/AppManageService.asmx/") && !(ex instanceof HttpsExchange)) { // served over https only
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
			String call = path.substring(path.lastIndexOf('/') + 1);
			synchronized (LOCK) {
				CALLS.computeIfAbsent(call, k -> new ArrayList<>()).add(Collections.unmodifiableMap(q));
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "localhost:" + port : host);
			JsonElement body = answer(call, q, base);
			int status = body == null ? 404 : 200;
			body = body == null ? result("error", "not found") : body;
			send(ex, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The answer to one call, or null for 404 (unknown call or song). */
	private static JsonElement answer(String call, Map<String, String> q, String base) {
		String user = q.getOrDefault("UserID", "");
		switch (call) {
		case "getNewKaraoke":
			return page(songs(s -> true, Comparator.comparing((JsonObject s) -> str(s, "Date"))
					.thenComparingInt(s -> num(s, "ID")).reversed(), base), q);
		case "getHotKaraoke":
			return page(songs(s -> true, Comparator.comparingInt((JsonObject s) -> num(s, "ViewCount")).reversed(), base), q);
		case "getLikedList":
			return page(songs(s -> has(LIKES, user, str(s, "ID")), null, base), q);
		case "getKaraokeByType":
			return page(songs(s -> str(s, "TypeID").equals(q.get("TypeID")), null, base), q);
		case "getKaraokeBySinger":
			return page(songs(s -> str(s, "SingerID").equals(q.get("SingerID")), null, base), q);
		case "searchKaraoke":
		case "searchSinger":
		case "searchLyric": {
			String field = call.equals("searchKaraoke") ? "Name" : call.substring("search".length());
			return page(songs(matches(field, q.get("Keyword")), null, base), q);
		}
		case "getSongTypes":
			return result("ListKara", DATA.get("types"));
		case "getSingerKaraoke":
			return page(objects(DATA.getAsJsonArray("singers")), q);
		case "getKaraoke": {
			JsonObject s = song(q.get("KaraID"));
			if (s == null) {
				return null;
			}
			JsonObject out = songItem(s, base);
			out.addProperty("Like", has(LIKES, user, str(s, "ID")) ? "1" : "0");
			out.addProperty("WillView", has(WILL_VIEW, user, str(s, "ID")) ? "1" : "0");
			return out;
		}
		case "likeKaraoke":
		case "willViewKaraoke": {
			JsonObject s = song(q.get("KaraID"));
			if (s == null) {
				return null;
			}
			synchronized (LOCK) {
				Set<String> set = (call.equals("likeKaraoke") ? LIKES : WILL_VIEW).computeIfAbsent(user, k -> new LinkedHashSet<>());
				if ("1".equals(q.get("Status"))) {
					set.add(str(s, "ID"));
				} else {
					set.remove(str(s, "ID"));
				}
			}
			return result("Result", "1");
		}
		case "warnKaraoke":
		case "askQuestion":
		case "getLogs":
			return result("Result", "1");
		case "getAppInfo":
			return appInfo(base);
		case "insertGCM":
			return result("request", request());
		default:
			return null;
		}
	}

	private static JsonObject appInfo(String base) {
		JsonObject out = result("request", request());
		for (String name : new String[] {"appinfo", "adinfo"}) {
			JsonObject o = new JsonObject();
			for (Map.Entry<String, JsonElement> e : DATA.getAsJsonObject(name).entrySet()) {
				o.add(e.getKey(), override(e.getKey(), e.getValue()));
			}
			JsonElement image = o.get("imageUrl");
			if (image != null && image.isJsonPrimitive() && image.getAsString().startsWith("/")) {
				o.addProperty("imageUrl", base + image.getAsString());
			}
			out.add(name, o);
		}
		return out;
	}

	private static JsonObject request() {
		JsonObject r = new JsonObject();
		r.add("code", override("code", new JsonPrimitive(1)));
		return r;
	}

	/** The value of system property stub.KEY, if set, with the JSON type of the default. */
	private static JsonElement override(String key, JsonElement def) {
		String v = System.getProperty("stub." + key);
		if (v == null || !def.isJsonPrimitive()) {
			return def;
		}
		try {
			return def.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(new BigDecimal(v.trim())) : new JsonPrimitive(v);
		} catch (NumberFormatException e) {
			return new JsonPrimitive(v);
		}
	}

	private static JsonObject result(String key, Object value) {
		JsonObject o = new JsonObject();
		o.add(key, value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive(value.toString()));
		return o;
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<>();
		array.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	/** The song items (as sent) matching the filter, in the given order or in file order. */
	private static List<JsonObject> songs(Predicate<JsonObject> filter, Comparator<JsonObject> order, String base) {
		List<JsonObject> out = new ArrayList<>(objects(DATA.getAsJsonArray("songs")));
		out.removeIf(filter.negate());
		if (order != null) {
			out.sort(order);
		}
		out.replaceAll(s -> songItem(s, base));
		return out;
	}

	private static JsonObject song(String id) {
		return objects(DATA.getAsJsonArray("songs")).stream().filter(s -> str(s, "ID").equals(id)).findFirst().orElse(null);
	}

	private static JsonObject songItem(JsonObject s, String base) {
		JsonObject o = s.deepCopy();
		String image = str(s, "Image");
		o.addProperty("Image", image.startsWith("/") ? base + image : image);
		long likes;
		synchronized (LOCK) {
			likes = LIKES.values().stream().filter(set -> set.contains(str(s, "ID"))).count();
		}
		o.addProperty("LikeCount", String.valueOf(num(s, "LikeCount") + likes));
		return o;
	}

	private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
		int size = Math.max(parse(q.get("PageSize"), 15), 1);
		int page = Math.max(parse(q.get("Page"), 1), 1);
		int n = items.size();
		int from = (int) Math.min((long) (page - 1) * size, n);
		JsonArray list = new JsonArray();
		items.subList(from, from + Math.min(size, n - from)).forEach(list::add);
		JsonObject out = result("ListKara", list);
		out.addProperty("TotalPage", String.valueOf((n - 1L + size) / size));
		return out;
	}

	private static Predicate<JsonObject> matches(String field, String keyword) {
		String k = fold(keyword == null ? "" : keyword.trim());
		return s -> !k.isEmpty() && fold(str(s, field)).contains(k);
	}

	/** Lower case without accents, so "Mua thu" finds "Mùa thu". */
	static String fold(String s) {
		String d = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
		return d.replace('đ', 'd').replace('Đ', 'D').toLowerCase(Locale.ROOT);
	}

	private static boolean has(Map<String, Set<String>> map, String user, String id) {
		synchronized (LOCK) {
			return map.getOrDefault(user, Set.of()).contains(id);
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		return parse(str(o, key), 0);
	}

	private static int parse(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return def;
		}
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) { // bad %-escape: keep it raw
				q.put(name, value);
			}
		}
		return q;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	private static byte[] resource(String name) {
		try (InputStream in = StubServer.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalStateException("missing class path resource stubserver/" + name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
