/*
 * Reads the "Pagerank" number for a URL from the JSON that the rank service returns.
 */
package com.brinovio.seoholic.seo.googlepagerank;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONObject;

public class LocalService {
	private String s;
	public long count;

	public Long LocalResult(String url) {

		s = DataFetcher.getClientData().retrieveStream(
				"http://www.rankservice.example/api/domain/pagerankservice.php?URL="
						+ url);
		// On failure, count keeps its previous value, which is 0 for a new instance.
		try {
			JSONObject jsonObj = new JSONObject(s);
			count = jsonObj.getLong("Pagerank");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return count;
	}

}
