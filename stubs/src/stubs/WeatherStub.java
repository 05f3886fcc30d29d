// Stand-in for the Weather Underground API (api.wunderground.com/api/<key>/<features>/q/<lat,long>.json):
// the location and current conditions of the known locations in stubs/data/weather.txt.
package stubs;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeatherStub {

	/**
	 * Any key segment matches, unlike the real API, which rejects an unknown key; and only
	 * coordinates listed in weather.txt give a location, where the real API answers for any.
	 */
	private static final Pattern PATH = Pattern.compile("/api/[^/]+/((?:[a-z]+/)+)q/(.+)\\.json");

	private WeatherStub() {
	}

	static void register() {
		StubServer.route("api.wunderground.com", "*", (exchange, query) -> {
			Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
			if (!m.matches()) {
				StubServer.reply(exchange, 404, "text/plain", "Not Found");
				return;
			}
			List<String> features = Arrays.asList(m.group(1).split("/"));
			String[] place = null;
			for (String[] row : StubServer.table("weather.txt"))
				if (row[0].equals(m.group(2)))
					place = row;
			StringBuilder json = new StringBuilder("{\"response\":{\"version\":\"0.1\",\"features\":{");
			for (int i = 0; i < features.size(); i++)
				json.append(i == 0 ? "" : ",").append('"').append(features.get(i)).append("\":1");
			json.append('}');
			if (place == null) {
				json.append(",\"error\":{\"type\":\"querynotfound\",\"description\":\"No cities match your search query\"}}}");
			} else {
				String[] latLong = place[0].split(",");
				json.append('}');
				if (features.contains("geolookup"))
					json.append(",\"location\":{\"city\":\"").append(place[1]).append("\",\"state\":\"").append(place[2])
							.append("\",\"country_name\":\"").append(place[3]).append("\",\"lat\":\"").append(latLong[0])
							.append("\",\"lon\":\"").append(latLong[1]).append("\"}");
				if (features.contains("conditions")) {
					double c = Double.parseDouble(place[4]);
					json.append(",\"current_observation\":{\"weather\":\"").append(place[5]).append("\",\"temp_c\":")
							.append(c).append(",\"temp_f\":").append(Math.round((c * 9 / 5 + 32) * 10) / 10.0).append('}');
				}
				json.append('}');
			}
			StubServer.reply(exchange, 200, "application/json", json.toString());
		});
	}
}
