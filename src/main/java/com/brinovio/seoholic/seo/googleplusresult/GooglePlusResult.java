/*
 * Scrapes the Google +1 button page for a URL and returns the count shown in it as text.
 */
package com.brinovio.seoholic.seo.googleplusresult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GooglePlusResult {
	public static String substringAfter(final String str,
			final String separator) {
		return str;
	}

	public String getGooglePlusResult(String _url) throws IOException {
		String urltext = "https://plusone.google.com/u/0/_/+1/fastbutton?url="
				+ _url + "&count=true";
		URL url = new URL(urltext);
		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream()));

		String inputLine;
		String strGooglePlusCount = "0";
		while ((inputLine = in.readLine()) != null) {
			// The group takes the text between "{c: " and the next dot, so "{c: 42.0" gives "42".
			// The last match across all lines wins, and "0" stays if nothing matches.
			Pattern MY_PATTERN = Pattern.compile("\\{c: (.*?)\\.");
			Matcher m = MY_PATTERN.matcher(inputLine);
			while (m.find()) {
				strGooglePlusCount = m.group(1);
				System.out.println(strGooglePlusCount);
			}
		}
		in.close();
		return strGooglePlusCount;
	}
}
