package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the company's client backend: web-service.php, which takes an AES-encrypted JSON
 * request as the hex query string and answers in the same encoding with a client's websites (login
 * and refresh, which carry the client's password and are taken over HTTPS only) or a website's
 * keyword ranks for a year; and the clients' report files under
 * client_details/client_files/admin/. Clients and websites come from stubs/data/clients.txt and
 * websites.txt, ranks from keywords.txt, report files from stubs/data/client_files/admin/.
 */
final class BackendStub {

	private static final byte[] KEY = "s30h0l1cR3p0rtKy".getBytes(StandardCharsets.US_ASCII);
	private static final byte[] IV = "7a1c90e4b35d2f68".getBytes(StandardCharsets.US_ASCII);
	private static final String FILES = "/client_details/client_files/admin/";

	private BackendStub() {
	}

	static void register() {
		StubServer.route("www.api-host.example", "/api/client_details/web-service.php", overTls(service(BackendStub::websites)));
		StubServer.route("www.seoreports.example", "/api/client_details/web-service.php", overTls(service(BackendStub::websites)));
		StubServer.route("www.seo-host.example", "/client_details/web-service.php", service(BackendStub::keywords));
		StubServer.route("www.seo-host.example", "*", BackendStub::file);
		StubServer.route("www.reports-host.example", "*", BackendStub::file);
	}

	private interface Service {
		JSONObject answer(JSONObject request) throws Exception;
	}

	/** Decrypts the request in the query string, answers it and replies with the encrypted answer. */
	private static StubServer.Route service(Service service) {
		return (exchange, query) -> {
			try {
				byte[] text = service.answer(request(exchange.getRequestURI().getRawQuery())).toString()
						.getBytes(StandardCharsets.UTF_8);
				byte[] padded = new byte[(text.length + 15) / 16 * 16];
				System.arraycopy(text, 0, padded, 0, text.length);
				StringBuilder hex = new StringBuilder();
				for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(padded))
					hex.append(String.format("%02x", b & 0xff));
				StubServer.reply(exchange, 200, "text/html", hex.toString());
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				throw new IOException(e);
			}
		};
	}

	/** Refuses a request that did not come over HTTPS. */
	private static StubServer.Route overTls(StubServer.Route route) {
		return (exchange, query) -> {
			if (exchange instanceof HttpsExchange)
				route.handle(exchange, query);
			else
				StubServer.reply(exchange, 403, "text/plain", "Forbidden");
		};
	}

	/** Login, and refresh when the request has "lastupdate": the client's websites. */
	private static JSONObject websites(JSONObject request) throws Exception {
		JSONArray list = new JSONArray();
		String[] client = client(request.optString("username"), request.optString("password"));
		String last = request.optString("lastupdate", null);
		if (client != null && (last == null || last.compareTo(client[3]) < 0)) {
			for (String[] row : StubServer.table("websites.txt")) {
				if (!row[0].equals(client[0]))
					continue;
				JSONObject site = new JSONObject();
				site.put("website", row[1]);
				site.put("package", row[2]);
				site.put("package_type", row[3]);
				site.put("download", row[4]);
				site.put("client_name", client[2]);
				site.put("date", client[3]);
				list.put(site);
			}
		}
		return new JSONObject().put("websites", list);
	}

	/** The ranks of one website of the user for the requested year, by search engine and keyword. */
	private static JSONObject keywords(JSONObject request) throws Exception {
		String site = site(request.optString("URL"));
		int year = request.optInt("year");
		Map<String, JSONArray> engines = new LinkedHashMap<>();
		if (owns(request.optString("username"), site)) {
			for (String[] row : StubServer.table("keywords.txt")) {
				if (!row[0].equals(site))
					continue;
				JSONObject month = new JSONObject();
				for (int m = 1; m <= 12; m++) {
					int days = m == 2 ? (year % 4 == 0 ? 29 : 28) : YearMonth.of(2001, m).lengthOfMonth();
					JSONObject day = new JSONObject();
					for (int d = 1; d <= days; d++)
						day.put(String.valueOf(d), "-");
					month.put(String.valueOf(m), day);
				}
				for (String entry : row[3].split("\\s+")) {
					String[] dateRank = entry.split(":");
					String[] date = dateRank[0].split("-");
					if (Integer.parseInt(date[0]) == year)
						month.getJSONObject(String.valueOf(Integer.parseInt(date[1])))
								.put(String.valueOf(Integer.parseInt(date[2])), dateRank[1]);
				}
				JSONObject keyword = new JSONObject().put("name", row[2])
						.put("month", new JSONObject().put("rank", month));
				engines.computeIfAbsent(row[1], e -> new JSONArray()).put(new JSONObject().put("keyword", keyword));
			}
		}
		JSONArray detail = new JSONArray();
		for (Map.Entry<String, JSONArray> engine : engines.entrySet())
			detail.put(new JSONObject().put("search-engine", engine.getKey()).put("keyword-detail", engine.getValue()));
		return new JSONObject().put("search-engine-detail", detail);
	}

	/** A report file under client_files/admin/, or 404. */
	private static void file(HttpExchange exchange, Map<String, String> query) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Path root = StubServer.data("client_files/admin").toAbsolutePath().normalize();
		Path file = path.startsWith(FILES) ? root.resolve(path.substring(FILES.length())).normalize() : root;
		if (!file.startsWith(root) || !Files.isRegularFile(file)) {
			StubServer.reply(exchange, 404, "text/plain", "Not Found");
			return;
		}
		String name = file.getFileName().toString();
		String type = name.endsWith(".pdf") ? "application/pdf"
				: name.endsWith(".xls") ? "application/vnd.ms-excel"
						: name.endsWith(".csv") ? "text/csv" : "application/octet-stream";
		StubServer.reply(exchange, 200, type, Files.readAllBytes(file));
	}

	/** The row of clients.txt (user, password, client name, last update) for these credentials. */
	private static String[] client(String user, String password) throws IOException {
		for (String[] row : StubServer.table("clients.txt"))
			if (row[0].equals(user) && row[1].equals(password))
				return row;
		return null;
	}

	private static boolean owns(String user, String site) throws IOException {
		for (String[] row : StubServer.table("websites.txt"))
			if (row[0].equals(user) && site(row[1]).equals(site))
				return true;
		return false;
	}

	/** A website address without scheme and trailing slash, lowercased. */
	private static String site(String url) {
		return url.trim().toLowerCase().replaceFirst("^[a-z]+://", "").replaceFirst("/$", "");
	}

	/** The decrypted JSON of the hex query string; an unreadable request reads as an empty one. */
	private static JSONObject request(String hex) {
		try {
			byte[] data = new byte[hex.length() / 2];
			for (int i = 0; i < data.length; i++)
				data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			String text = new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
			return new JSONObject(text.replaceFirst("\0+$", ""));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}
}
