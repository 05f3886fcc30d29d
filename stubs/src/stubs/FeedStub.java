/*
 * Each request to /feed/ rereads news.txt and builds the feed again, while the picture routes come
 * from the files listed in stubs/data/news when register runs, so that set of files stays fixed
 * after that.
 */
package stubs;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the company's news feed on www.company.example: the RSS 2.0 document at /feed/,
 * built from the items in stubs/data/news.txt, and each item's picture (stubs/data/news/) at
 * /news/images/ with its file name.
 */
final class FeedStub {

	private static final String HOST = "www.company.example";
	private static final String IMAGES = "/news/images/";

	private FeedStub() {
	}

	static void register() {
		StubServer.route(HOST, "/feed/", (exchange, query) -> StubServer.reply(exchange, 200,
				"application/rss+xml; charset=UTF-8", feed("http://" + exchange.getRequestHeaders().getFirst("Host"))));
		try (DirectoryStream<Path> files = Files.newDirectoryStream(StubServer.data("news"))) {
			for (Path file : files)
				StubServer.route(HOST, IMAGES + file.getFileName(),
						(exchange, query) -> StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(file)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String feed(String site) throws IOException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n<channel>\n"
				+ "<title>Company news</title>\n<link>" + site + "/</link>\n"
				+ "<description>News from the company</description>\n");
		for (String[] row : StubServer.table("news.txt")) {
			String description = row[5].isEmpty() ? row[1] : "<img src=\"" + site + IMAGES + row[5] + "\" />" + row[1];
			xml.append("<item>\n<title>").append(escape(row[0])).append("</title>\n")
					.append("<dc:creator><![CDATA[").append(row[2]).append("]]></dc:creator>\n")
					.append("<pubDate>").append(row[3]).append("</pubDate>\n")
					.append("<description><![CDATA[").append(description).append("]]></description>\n");
			if (!row[4].isEmpty())
				xml.append("<enclosure url=\"").append(site).append(IMAGES).append(row[4]).append("\" length=\"")
						.append(Files.size(StubServer.data("news/" + row[4]))).append("\" type=\"image/png\" />\n");
			xml.append("</item>\n");
		}
		return xml.append("</channel>\n</rss>\n").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
