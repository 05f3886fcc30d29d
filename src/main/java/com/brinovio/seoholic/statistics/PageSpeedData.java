package com.brinovio.seoholic.statistics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONObject;

public class PageSpeedData {
	public int speedscore;

	/**
	 * Google PageSpeed's score for the url, 0 when the service gives none. The service is HTTPS
	 * only; it is read through URL as GooglePlusResult does.
	 */
	public int getSpeedData(String url) {
		try {
			URL sourceUrl = new URL(
					"https://www.googleapis.com/pagespeedonline/v1/runPagespeed?url=" + url);
			BufferedReader in = new BufferedReader(new InputStreamReader(sourceUrl.openStream()));
			String s = "", inputLine;
			while ((inputLine = in.readLine()) != null)
				s += inputLine;
			in.close();
			speedscore = new JSONObject(s).getInt("score");
		} catch (Exception e) {
			e.printStackTrace();
			speedscore = 0;
		}
		return speedscore;
	}
}
