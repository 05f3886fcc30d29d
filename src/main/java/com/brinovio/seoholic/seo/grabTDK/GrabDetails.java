/*
 * Collects on-page SEO details for a site. getUrlDetails downloads the page head and pulls out the
 * title, meta description and meta keywords with regular expressions. getMoreData fetches element
 * counts and W3C validation results from the rank service and stores them in the shared
 * SiteDecription instance.
 */
package com.brinovio.seoholic.seo.grabTDK;

import android.util.Log;

import com.brinovio.seoholic.datafetcher.DataFetcher;
import com.brinovio.seoholic.rank.details.SiteDecription;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class GrabDetails {
	public String[] getUrlDetails(String _url) throws IOException,
			MalformedURLException {
		String source = "";
		String result_tit = "";
		String result_des = "";

		String result_key = "";
		URL url = new URL(_url);
		URLConnection conn = url.openConnection();

		// act as Firefox...
		conn.setRequestProperty("User-Agent",
				"Mozilla/5.0 (X11; U; Linux x86_64; en-GB; rv:1.8.1.6) "
						+ "Gecko/20070723 Iceweasel/2.0.0.6 (Debian-2.0.0.6-0etch1)");

		BufferedReader in = new BufferedReader(new InputStreamReader(conn
				.getInputStream(), "UTF-8"));

		String inputLine;

		// Lines are joined with spaces, and reading stops after the first line containing
		// "</head>", so only the head is searched.
		while ((inputLine = in.readLine()) != null) {

			Log.i("InputLine", inputLine);
			source += " " + inputLine;
			if (inputLine.contains("</head>")) {
				break;
			}
		}
		in.close();
		Pattern PATTERN_tit = Pattern.compile("<title>(.*?)</title>",
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
		Matcher m_tit = PATTERN_tit.matcher(source);
		// With several title tags the last one wins, and a missing tag leaves an empty string.
		while (m_tit.find()) {
			result_tit = m_tit.group(1);
			result_tit = result_tit.trim();
		}

		// The name attribute must come first and use double quotes. The group runs to the first
		// '>' and keeps the quotes, and removing '/' drops a self-closing slash, so content="Fast
		// tools" /> gives "Fast tools" with its quotes.
		Pattern Pattern_dis = Pattern.compile(
				"<meta name=\"description\" content=(.*?)>",
				Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
		Matcher m_dis = Pattern_dis.matcher(source);
		while (m_dis.find()) {
			result_des = m_dis.group(1);
			result_des = result_des.replace("/", "").trim();
		}

		Pattern Pattern_key = Pattern.compile(
				"<meta name=\"keywords\" content=(.*?)>", Pattern.DOTALL
						| Pattern.CASE_INSENSITIVE);
		Matcher m_key = Pattern_key.matcher(source);
		while (m_key.find()) {
			result_key = m_key.group(1);
			result_key = result_key.replace("/", "").trim();
		}

		String grabDetails[] = { result_tit, result_des, result_key };
		return grabDetails;

	}

	public void getMoreData(String _url) throws JSONException {
		String s = DataFetcher.getClientData().retrieveStream(
				"http://www.rankservice.example/api/domain/pagerankservice.php?URL="
						+ _url);
		long h1Count = 0, imageCount = 0, cssfileCount = 0, jsfileCount = 0;
		String htmlw3cValidation = "No";
		String cssw3cValidation = "No";
		// The finally block always writes to SiteDecription. If a key is missing, it stores the
		// values read so far plus the defaults of 0 and "No" before the JSONException propagates.
		try {
			JSONObject jsonObj = new JSONObject(s);

			h1Count = jsonObj.getLong("h1");
			imageCount = jsonObj.getLong("imgcount");
			cssfileCount = jsonObj.getLong("cssfilecount");
			jsfileCount = jsonObj.getLong("jsfilecount");
			htmlw3cValidation = jsonObj.getString("htmlw3cvalidation");
			cssw3cValidation = jsonObj.getString("cssw3cvalidation");
		} finally {
			SiteDecription.getSiteDecsInstance().setH1Count(h1Count);
			SiteDecription.getSiteDecsInstance().setImgCount(imageCount);
			SiteDecription.getSiteDecsInstance().setCssCount(cssfileCount);
			SiteDecription.getSiteDecsInstance().setJsFileCount(jsfileCount);
			SiteDecription.getSiteDecsInstance().setW3cValidationCSS(
					cssw3cValidation);
			SiteDecription.getSiteDecsInstance().setW3cValidationHTML(
					htmlw3cValidation);

		}
	}
}
