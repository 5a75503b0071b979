/*
 * The shop server stand-in (test code, not part of the app). It answers every message the app
 * sends to its shop server: portal POSTs (/store/portal, /DHC/portal, /mall/portal, dispatched on
 * the protId each request carries) with code/msg/data, JSP POSTs with Status/Message/Data, and
 * GETs of the pictures under /img/. The answers come from Store, seeded from stubs/server/seed.json
 * at the first start and at each reset (a stop and start keeps it, as the shop's data outlives an
 * outage). HTTP listens on 127.0.0.1:80, HTTPS on 127.0.0.1:443 with the key that the
 * build makes in target/stub-server.jks (alias stub, password changeit). The app's hosts reach
 * it through -Djdk.net.hosts.file=stubs/hosts. Paths are relative to the project root.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	static final String SEED = "stubs/server/seed.json";
	static final String IMAGES = "stubs/server/img";
	static final String KEYSTORE = "target/stub-server.jks";
	static final char[] KEY_PASSWORD = "changeit".toCharArray();

	private static StubServer running;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static volatile Store store;
	private final Map<String, Consumer<JsonObject>> faults = new ConcurrentHashMap<>();
	/** The paths asked over plain HTTP since the start (the traffic log of the shop's front end). */
	public final Set<String> cleartextPaths = ConcurrentHashMap.newKeySet();
	private HttpServer http;
	private HttpsServer https;

	private StubServer() throws IOException {
		if (store == null) {
			store = new Store(SEED);
		}
	}

	/** Starts both listeners (with the store seeded at the first start); while they run, returns the running server. */
	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			StubServer server = new StubServer();
			server.listen();
			running = server;
		}
		return running;
	}

	/** Stops both listeners (if running). */
	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running = null;
		}
	}

	/** Throws the store away and seeds it fresh from the data file. */
	public synchronized void reset() throws IOException {
		store = new Store(SEED);
		faults.clear();
	}

	/** What a faulty server does once: the next reply to the path is changed before it is sent. */
	public void changeNextReply(String path, Consumer<JsonObject> change) {
		faults.put(path, change);
	}

	/** The verification code last sent to this phone (what the SMS would carry), or null. */
	public String verificationCode(String phone) {
		return store.verificationCode(phone);
	}

	/** What the shop's back office does: gives a product a new price. */
	public void setPrice(String productId, long price) {
		store.setPrice(productId, price);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("shop server stand-in: http://127.0.0.1:80 and https://127.0.0.1:443 (Ctrl-C stops it)");
		Runtime.getRuntime().addShutdownHook(new Thread(StubServer::stop));
		Thread.currentThread().join();
	}

	private void listen() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		try {
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		} catch (IOException | RuntimeException e) {
			http.stop(0);
			if (https != null) {
				https.stop(0);
			}
			throw e;
		}
		http.createContext("/", this::handle);
		https.createContext("/", this::handle);
		http.start();
		https.start();
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore keys = KeyStore.getInstance("JKS");
			keys.load(in, KEY_PASSWORD);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEY_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot load " + KEYSTORE, e);
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (!(exchange instanceof HttpsExchange)) {
				cleartextPaths.add(path);
			}
			if (path.startsWith("/img/")) {
				Path file = Paths.get(IMAGES, path.substring(5)).normalize();
				if (file.startsWith(Paths.get(IMAGES)) && Files.isRegularFile(file)) {
					send(exchange, 200, "image/png", Files.readAllBytes(file));
				} else {
					send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			JsonObject req = parse(body);
			JsonObject res;
			if (path.endsWith("/portal")) {
				res = store.portal((int) Store.l(req, "protId"), req);
			} else if (path.endsWith(".jsp")) {
				res = store.jsp(path, req);
				Consumer<JsonObject> fault = faults.remove(path);
				if (fault != null) {
					fault.accept(res);
				}
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(res).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** The body is raw JSON whatever Content-Type comes with it; an empty or unreadable body reads as {}. */
	private static JsonObject parse(byte[] body) {
		try {
			return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			return new JsonObject();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}
}
