package com.brinovio.seoholic.statistics;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONObject;

public class PageSpeedData {
	public int speedscore;

	/**
	 * Google PageSpeed's score for the url, 0 when the service gives none.
	 */
	public int getSpeedData(String url) {
		try {
			String s = DataFetcher.getClientData().retrieveStream(
					"https://www.googleapis.com/pagespeedonline/v1/runPagespeed?url=" + url);
			speedscore = new JSONObject(s).getInt("score");
		} catch (Exception e) {
			e.printStackTrace();
			speedscore = 0;
		}
		return speedscore;
	}
}
