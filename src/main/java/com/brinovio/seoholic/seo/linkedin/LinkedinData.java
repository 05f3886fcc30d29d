/*
 * Fetches the LinkedIn share count for a URL and returns it as text, or null when the reply has no
 * count.
 */
package com.brinovio.seoholic.seo.linkedin;

import android.net.ParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkedinData {

	public String getLinkdinResult(String _url) throws IOException,
			ParseException {
		String urltext = "http://www.linkedin.com/countserv/count/share?url="
				+ _url;
		URL url = new URL(urltext);
		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream()));

		String inputLine;
		String LinkdinCount = null;

		while ((inputLine = in.readLine()) != null) {
			System.out.println(inputLine);
			// Only lines containing "IN" are searched. The group is the text between count": and
			// the next comma, so "count":17,"fCnt" gives "17", and a later match replaces an
			// earlier one.
			if (inputLine.contains("IN")) {
				Pattern p = Pattern.compile("count\":(.*?),", Pattern.DOTALL
						| Pattern.CASE_INSENSITIVE);
				Matcher m = p.matcher(inputLine);
				while (m.find()) {
					LinkdinCount = m.group(1);
				}
			}

		}

		in.close();
		return LinkdinCount;

	}
}
