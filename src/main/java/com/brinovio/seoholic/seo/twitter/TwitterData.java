package com.brinovio.seoholic.seo.twitter;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONException;
import org.json.JSONObject;

public class TwitterData {
	private String s;

	public long twittercount;

	public long getTwitterResult(String url) {
		s = DataFetcher.getClientData().retrieveStream(
				"http://urls.api.twitter.com/1/urls/count.json?url=" + url);
		try {
			JSONObject jsonObject = new JSONObject(s);
			twittercount = jsonObject.getLong("count");
		} catch (JSONException e) {
			e.printStackTrace();
			twittercount = 0;
		}
		return twittercount;
	}
}
