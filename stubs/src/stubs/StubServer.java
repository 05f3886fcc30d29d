package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for every server the app calls (the company's backend, feed and applications list, and
 * the third-party SEO, whois and weather services): one HTTP server on port 80 and one HTTPS server
 * on 443 of the address that stubs/hosts gives those names, which route each request by its Host
 * header and path to the stand-in registered for it; an unknown host or path gets 404. SmtpStub
 * serves the mail providers beside them. Data comes from the text files in stubs/data.
 */
public final class StubServer {

	/** Answers one request; query holds the decoded parameters of the request line. */
	public interface Route {
		void handle(HttpExchange exchange, Map<String, String> query) throws IOException;
	}

	private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
	private static boolean started;

	private StubServer() {
	}

	/** Starts the stand-ins once per JVM; later calls do nothing. */
	public static synchronized void start() {
		if (started)
			return;
		started = true;
		BackendStub.register();
		FeedStub.register();
		SeoStub.register();
		AppsStub.register();
		WeatherStub.register();
		WhoisStub.register();
		try {
			InetAddress address = InetAddress.getByName("www.api-host.example");
			HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
			http.createContext("/", StubServer::dispatch);
			http.setExecutor(Executors.newCachedThreadPool());
			http.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", StubServer::dispatch);
			https.setExecutor(Executors.newCachedThreadPool());
			https.start();
			SmtpStub.start(address);
		} catch (BindException e) {
			// already serving in this JVM, started from another class loader
		} catch (Exception e) {
			throw new IllegalStateException("stand-in servers could not start", e);
		}
	}

	/** The TLS context of the stand-ins, on the keystore that is also the JVM's trust store. */
	static SSLContext sslContext() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			store.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(store, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** Registers a stand-in for one host name and path. */
	static void route(String host, String path, Route route) {
		ROUTES.put(host + path, route);
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			Route route = ROUTES.get(host + exchange.getRequestURI().getPath());
			if (route == null)
				route = ROUTES.get(host + "*");
			if (route == null)
				reply(exchange, 404, "text/plain", "Not Found");
			else
				route.handle(exchange, query(exchange.getRequestURI().getRawQuery()));
		} finally {
			exchange.close();
		}
	}

	static Map<String, String> query(String raw) {
		Map<String, String> query = new LinkedHashMap<>();
		if (raw == null)
			return query;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return query;
	}

	static void reply(HttpExchange exchange, int code, String type, String body) throws IOException {
		reply(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** The file under stubs/data. */
	static Path data(String name) {
		return Paths.get("stubs", "data", name);
	}

	/** The rows of a data table: one row a line, cells split at '|', '#' lines skipped. */
	static List<String[]> table(String name) throws IOException {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(data(name), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#"))
				continue;
			String[] cells = line.split("\\|", -1);
			for (int i = 0; i < cells.length; i++)
				cells[i] = cells[i].trim();
			rows.add(cells);
		}
		return rows;
	}

	/** The host part of a site address, lowercased: "http://www.a.example/x" gives "www.a.example". */
	static String host(String url) {
		String s = url.trim().toLowerCase().replaceFirst("^[a-z]+://", "");
		int end = s.indexOf('/');
		return end < 0 ? s : s.substring(0, end);
	}
}
