// Stand-in for the company's applications list (seo-tidbits.php?applications=true on
// www.company.example) and the pictures it names, from stubs/data/apps.txt and stubs/data/apps/.
package stubs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

final class AppsStub {

	private static final String HOST = "www.company.example";
	private static final String IMAGES = "/client_details/images/";

	private AppsStub() {
	}

	static void register() {
		StubServer.route(HOST, "/client_details/seo-tidbits.php", (exchange, query) -> {
			StringBuilder json = new StringBuilder("{\"tips-detail\":{");
			if ("true".equals(query.get("applications"))) {
				json.append("\"applications\":[");
				List<String[]> rows = StubServer.table("apps.txt");
				for (int i = 0; i < rows.size(); i++) {
					String[] row = rows.get(i);
					json.append(i == 0 ? "" : ",").append("{\"application_name\":").append(quote(row[0]))
							.append(",\"application_img\":").append(quote("http://" + HOST + IMAGES + row[1]))
							.append(",\"application_link\":").append(quote(row[2])).append('}');
				}
				json.append(']');
			}
			StubServer.reply(exchange, 200, "application/json", json.append("}}").toString());
		});
		try {
			for (String[] row : StubServer.table("apps.txt")) {
				Path image = StubServer.data("apps/" + row[1]);
				StubServer.route(HOST, IMAGES + row[1],
						(exchange, query) -> StubServer.reply(exchange, 200, "image/png", Files.readAllBytes(image)));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("/", "\\/") + "\"";
	}
}
