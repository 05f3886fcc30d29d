package com.brinovio.seoholic.seo.stumbleupon;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONException;
import org.json.JSONObject;

public class StumbleData {
	private String s;

	public long stumblecount;

	public long getStumbleResult(String url) {
		s = DataFetcher.getClientData().retrieveStream(
				"http://www.stumbleupon.com/services/1.01/badge.getinfo?url=" + url);
		try {
			JSONObject jsonObject = new JSONObject(s);
			stumblecount = jsonObject.getJSONObject("result").getLong("views");
		} catch (JSONException e) {
			e.printStackTrace();
			stumblecount = 0;
		}
		return stumblecount;
	}
}
