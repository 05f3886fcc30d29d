/*
 * Queries the Facebook links.getStats service for a URL and returns its like, share and total
 * counts as strings, in that order.
 */
package com.brinovio.seoholic.seo.facebook;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookData {
	private long facebooklike, facebookshare, facebooktotal;
	String s;

	public String[] getFacebookResult(String url) {
		s = DataFetcher.getClientData().retrieveStream(
				"http://api.facebook.com/restserver.php?method=links.getStats&urls="
						+ url + "&format=json");
		try {
			JSONArray jsonArrayForFb = new JSONArray(s);
			JSONObject facebookJSONObject = jsonArrayForFb.getJSONObject(0);
			facebooklike = facebookJSONObject.getLong("like_count");
			facebookshare = facebookJSONObject.getLong("share_count");
			facebooktotal = facebookJSONObject.getLong("total_count");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String strFacebookResult[] = {Long.toString(facebooklike),Long.toString(facebookshare),Long.toString(facebooktotal) };
	return strFacebookResult;
	}

}
