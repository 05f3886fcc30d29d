package com.brinovio.seoholic.seo.googlepageindex;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GooglePageIndexData {
	private String s;

	/**
	 * The count Google's result page reports for site:url, "About 1,234 results" giving "1,234";
	 * "0" when the page shows no count.
	 */
	public String getGooglePageIndexResult(String url) {
		s = DataFetcher.getClientData().retrieveStream(
				"http://www.google.com/search?q=site:" + url);
		Matcher m = Pattern.compile(
				"resultStats\">(?:About )?([0-9,]+) result").matcher(s);
		if (m.find())
			return m.group(1);
		return "0";
	}
}
