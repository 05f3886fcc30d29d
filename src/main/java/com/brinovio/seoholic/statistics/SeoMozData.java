package com.brinovio.seoholic.statistics;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SeoMozData {
	private String s;

	/**
	 * SeoMoz's url metrics: MozRank (umrp), domain authority (pda), page authority (upa) and
	 * links (uid), each as text, "0" when missing.
	 */
	public String[] getMozData(String url) {
		JSONObject jsonObject;
		try {
			// the site's address goes in the path, so it is encoded
			s = DataFetcher.getClientData().retrieveStream(
					"http://lsapi.seomoz.com/linkscape/url-metrics/"
							+ URLEncoder.encode(url, "UTF-8"));
			jsonObject = new JSONObject(s);
		} catch (Exception e) {
			e.printStackTrace();
			jsonObject = new JSONObject();
		}
		String mozData[] = { jsonObject.optString("umrp", "0"),
				jsonObject.optString("pda", "0"),
				jsonObject.optString("upa", "0"),
				jsonObject.optString("uid", "0") };
		return mozData;
	}
}
