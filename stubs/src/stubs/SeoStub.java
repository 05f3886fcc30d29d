package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for what the Rank tab's lookups ask about a site: the sites' own pages, the rank
 * service, Alexa, Google's site: search, Google+, Digg, Facebook, LinkedIn, StumbleUpon, Twitter,
 * SeoMoz and PageSpeed, each answering in its own format from the site's row in seo_sites.txt and
 * its page in sites/. A site without a row gets what these services give an unknown site: zeros,
 * no count, or 404 for its page.
 */
final class SeoStub {

	private static final String[] COLUMNS = { "host", "pagerank", "htmlw3c", "cssw3c", "alexarank",
			"alexalinks", "googleindex", "digg", "stumble", "twitter", "fblike", "fbshare", "fbcomment",
			"linkedin", "gplus", "mozrank", "domainauthority", "pageauthority", "links", "pagespeed" };

	private SeoStub() {
	}

	static void register() {
		try {
			for (String[] row : StubServer.table("seo_sites.txt"))
				StubServer.route(row[0], "*", SeoStub::page);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		StubServer.route("www.rankservice.example", "/api/domain/pagerankservice.php", (ex, q) -> {
			Map<String, String> site = site(q.get("URL"));
			String page = pageOf(q.get("URL"));
			json(ex, String.format("{\"Pagerank\":%s,\"h1\":%d,\"imgcount\":%d,\"cssfilecount\":%d,"
					+ "\"jsfilecount\":%d,\"htmlw3cvalidation\":\"%s\",\"cssw3cvalidation\":\"%s\"}",
					site.get("pagerank"), count(page, "<h1[\\s>]"), count(page, "<img[\\s>/]"),
					count(page, "<link[^>]*rel=\"?stylesheet"), count(page, "<script[^>]*\\ssrc="),
					site.get("htmlw3c"), site.get("cssw3c")));
		});
		// Alexa's data service also sent elements such as TITLE, SPEED, REACH and RANK; this stub
		// answers with LINKSIN and POPULARITY only.
		StubServer.route("data.alexa.com", "/data", (ex, q) -> {
			Map<String, String> site = site(q.get("url"));
			String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ALEXA VER=\"0.9\" HOME=\"0\" AID=\"=\">\n";
			if (site.get("host") != null)
				xml += "<SD TITLE=\"A\" FLAGS=\"\" HOST=\"" + site.get("host") + "\">\n<LINKSIN NUM=\""
						+ site.get("alexalinks") + "\"/>\n</SD>\n<SD>\n<POPULARITY URL=\"" + site.get("host")
						+ "/\" TEXT=\"" + site.get("alexarank") + "\" SOURCE=\"panel\"/>\n</SD>\n";
			StubServer.reply(ex, 200, "text/xml", xml + "</ALEXA>\n");
		});
		StubServer.route("www.google.com", "/search", (ex, q) -> {
			String query = q.getOrDefault("q", "");
			long pages = Long.parseLong(site(query.replaceFirst("^site:", "")).get("googleindex"));
			String body = pages == 0 ? "<p>Your search - <b>" + query + "</b> - did not match any documents.</p>"
					: String.format(Locale.US, "<div id=\"resultStats\">About %,d results</div>", pages);
			StubServer.reply(ex, 200, "text/html", "<html><head><title>" + query
					+ " - Google Search</title></head>\n<body>\n" + body + "\n</body></html>\n");
		});
		StubServer.route("plusone.google.com", "/u/0/_/+1/fastbutton", (ex, q) -> {
			String count = site(q.get("url")).get("gplus");
			StubServer.reply(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>+1</title></head>\n<body>\n"
					+ "<div id=\"aggregateCount\">" + count + "</div>\n<script>window.__SSR = {c: " + count
					+ ".0 ,a:'',si:0};</script>\n</body></html>\n");
		});
		StubServer.route("services.digg.com", "/2.0/search.search", (ex, q) -> json(ex,
				"{\"query\":" + quote(q.get("query")) + ",\"count\":" + site(q.get("query")).get("digg")
						+ ",\"stories\":[]}"));
		// Facebook's REST server answered in XML unless format=json was asked; this stub ignores
		// method and format and always answers JSON, with click_count fixed at 0.
		StubServer.route("api.facebook.com", "/restserver.php", (ex, q) -> {
			StringBuilder out = new StringBuilder();
			for (String url : q.getOrDefault("urls", "").split(",")) {
				Map<String, String> site = site(url);
				long like = Long.parseLong(site.get("fblike")), share = Long.parseLong(site.get("fbshare")),
						comment = Long.parseLong(site.get("fbcomment"));
				out.append(out.length() == 0 ? "[" : ",").append(String.format("{\"url\":%s,\"share_count\":%d,"
						+ "\"like_count\":%d,\"comment_count\":%d,\"total_count\":%d,\"click_count\":0}",
						quote(url), share, like, comment, like + share + comment));
			}
			json(ex, out.append("]").toString());
		});
		StubServer.route("www.linkedin.com", "/countserv/count/share", (ex, q) -> {
			String count = site(q.get("url")).get("linkedin");
			StubServer.reply(ex, 200, "text/javascript", "IN.Tags.Share.handleCount({\"count\":" + count
					+ ",\"fCnt\":\"" + count + "\",\"url\":" + quote(q.get("url")) + "});\n");
		});
		StubServer.route("www.stumbleupon.com", "/services/1.01/badge.getinfo", (ex, q) -> {
			String views = site(q.get("url")).get("stumble");
			json(ex, "{\"result\":{\"url\":" + quote(q.get("url")) + (views.equals("0") ? ",\"in_index\":false}"
					: ",\"in_index\":true,\"views\":" + views + "}") + ",\"success\":true}");
		});
		StubServer.route("urls.api.twitter.com", "/1/urls/count.json", (ex, q) -> json(ex,
				"{\"count\":" + site(q.get("url")).get("twitter") + ",\"url\":" + quote(q.get("url")) + "}"));
		// The Mozscape API checks the AccessID, Expires and Signature parameters and returns the
		// fields chosen by Cols; this stub ignores the query and always returns the same four
		// fields.
		StubServer.route("lsapi.seomoz.com", "*", (ex, q) -> {
			String path = ex.getRequestURI().getPath(), prefix = "/linkscape/url-metrics/";
			if (!path.startsWith(prefix)) {
				StubServer.reply(ex, 404, "text/plain", "Not Found");
				return;
			}
			Map<String, String> site = site(path.substring(prefix.length()));
			json(ex, site.get("host") == null ? "{}" : "{\"umrp\":" + site.get("mozrank") + ",\"pda\":"
					+ site.get("domainauthority") + ",\"upa\":" + site.get("pageauthority") + ",\"uid\":"
					+ site.get("links") + "}");
		});
		// A real PageSpeed Online v1 result also carries title, pageStats, formattedResults and
		// version; this stub gives kind, id, responseCode and score only.
		StubServer.route("www.googleapis.com", "/pagespeedonline/v1/runPagespeed", (ex, q) -> {
			Map<String, String> site = site(q.get("url"));
			if (site.get("host") == null)
				StubServer.reply(ex, 400, "application/json",
						"{\"error\":{\"code\":400,\"message\":\"Unable to fetch the page.\"}}");
			else
				json(ex, "{\"kind\":\"pagespeedonline#result\",\"id\":" + quote(q.get("url"))
						+ ",\"responseCode\":200,\"score\":" + site.get("pagespeed") + "}");
		});
	}

	/** A site's own page: its file under sites/ for "/", 404 for anything else. */
	private static void page(HttpExchange exchange, Map<String, String> query) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		String page = pageOf(host);
		if (page.isEmpty() || !(path.isEmpty() || path.equals("/") || path.equals("/index.html")))
			StubServer.reply(exchange, 404, "text/html", "<html><body><h1>Not Found</h1></body></html>");
		else
			StubServer.reply(exchange, 200, "text/html; charset=utf-8", page);
	}

	/** The page of the site at url, "" when it has none. */
	private static String pageOf(String url) throws IOException {
		Path file = StubServer.data("sites/" + StubServer.host(url == null ? "" : url) + ".html");
		return Files.isRegularFile(file) ? Files.readString(file) : "";
	}

	/** The site's row by column name; an unknown site has no host, zeros and "no" validations. */
	private static Map<String, String> site(String url) throws IOException {
		String host = StubServer.host(url == null ? "" : url);
		Map<String, String> site = new HashMap<>();
		for (String[] row : StubServer.table("seo_sites.txt"))
			if (row[0].equals(host))
				for (int i = 0; i < COLUMNS.length; i++)
					site.put(COLUMNS[i], row[i]);
		for (int i = 1; i < COLUMNS.length; i++)
			site.putIfAbsent(COLUMNS[i], COLUMNS[i].endsWith("w3c") ? "no" : "0");
		return site;
	}

	private static int count(String page, String tag) {
		Matcher m = Pattern.compile(tag, Pattern.CASE_INSENSITIVE).matcher(page);
		int n = 0;
		while (m.find())
			n++;
		return n;
	}

	private static String quote(String text) {
		return "\"" + (text == null ? "" : text).replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/") + "\"";
	}

	private static void json(HttpExchange exchange, String body) throws IOException {
		StubServer.reply(exchange, 200, "application/json", body);
	}
}
