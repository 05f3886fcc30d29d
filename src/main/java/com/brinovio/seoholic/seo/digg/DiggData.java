/*
 * Reads the Digg search count for a URL from the JSON that DataFetcher's client returns.
 */
package com.brinovio.seoholic.seo.digg;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONException;
import org.json.JSONObject;

public class DiggData {
	private String s;

	public long diggcount;

	public long getDiggResult(String url) {
		s = DataFetcher.getClientData().retrieveStream(
				"http://services.digg.com/2.0/search.search?query=" + url);
		// Malformed JSON or a missing "count" key gives 0, and the public field keeps the last
		// result.
		try {
			JSONObject jsonObject = new JSONObject(s);
			diggcount = jsonObject.getLong("count");
		} catch (JSONException e) {
			e.printStackTrace();
			diggcount = 0;
		}
		return diggcount;
	}
}
