/*
 * Loads keyword ranking histories. readJson performs an HTTP GET and returns the body.
 * fetchKeywordDetail decrypts that body with MCrypt, blanks trailing non-printable characters, and
 * walks search engines, keywords, months and days to build Keyword objects. It then serializes the
 * list and the wid into a private file named list_<wid>.ser. closeoutPutStream closes the stream
 * left open by that write. writeJSON builds a request object, encrypts it and returns it
 * hex-encoded.
 */
package com.brinovio.seoholic.datafetcher;

import android.content.Context;
import android.util.Log;

import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.MCrypt;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeywordDetailFetcherImplement implements KeywordDetailFetcher{
	
	/**
	 * fos and out are opened by fetchKeywordDetail and stay open until closeoutPutStream; closing
	 * before a successful fetch leaves out null.
	 */
	private FileOutputStream fos;
	private ObjectOutputStream out;
	private Context context;
	private static final String TAG = KeywordDetailFetcher.class.getSimpleName();
	/**
	 * Carries the decrypted text from the decrypt step to the parse step; if decryption throws, it
	 * keeps its earlier value.
	 */
	private String newStream;
	
	/**
	 * 
	 * @param ctx used to persist the fetched keyword list to a file
	 */
	public KeywordDetailFetcherImplement(Context ctx) {
		this.context = ctx;
	}

	@Override
	public String readJson(String url) {
		// Returns an empty string on a non-200 status or an I/O failure. Lines are joined without
		// separators because readLine drops line endings.
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e(TAG, "Failed to download file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closes the connection and with it the response stream
			client.getConnectionManager().shutdown();
		}
		return builder.toString();
	}

	@Override
	public ArrayList<Keyword> fetchKeywordDetail(String json, long wid, int year) {
		System.out.println(json);
		String strToDecrypt = json.trim();
		MCrypt mcrypt = new MCrypt();
		/* Decrypt */
		try {
			String decrypted = new String(mcrypt.decrypt(strToDecrypt.trim()));
			newStream = decrypted;
			// blank out trailing non-printable characters left by decryption
			int asci;
			// Scans backwards from the end and replaces characters outside 32..126 with spaces,
			// stopping at the first printable one; for example, "{...}\0\0" becomes "{...}  ".
			for (int i = newStream.length()-1; i >=0; i--) {
				asci = newStream.charAt(i);			
				if (asci >= 127 || asci < 32 ) {
					newStream = replaceCharAt(newStream, i, ' ');
				}
				else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String fileName = "list_" + wid + ".ser";
		ArrayList<Keyword> listKeywords = new ArrayList<Keyword>();
		try {
			// Expects search-engine-detail[].keyword-detail[].keyword.{name,
			// month.rank.{month}.{day}}. A missing key throws and ends parsing, but the keywords
			// built so far are still persisted and returned.
			JSONObject jObj = new JSONObject(newStream);
			JSONArray jSearch = jObj.getJSONArray("search-engine-detail");
			String serchEngine;
			Log.i(TAG, "Number of entries in search engine... "
					+ jSearch.length());
			String keywrd;
			ArrayList<String> serchEngineArray = new ArrayList<String>();
			ArrayList<Integer> rank;
			ArrayList<String> date;
			for (int i = 0; i < jSearch.length(); i++) {
				serchEngine = jSearch.getJSONObject(i).getString(
						"search-engine");
				serchEngineArray.add(serchEngine);
				Log.i(TAG, serchEngine + ".....");
				JSONArray jsKeyword = jSearch.getJSONObject(i).getJSONArray(
						"keyword-detail");
				Log.i(TAG, "Number of entries in search engine... "
						+ jsKeyword.length());
				for (int k = 0; k < jsKeyword.length(); k++) {
					rank = new ArrayList<Integer>();
					date = new ArrayList<String>();
					keywrd = jsKeyword.getJSONObject(k).getJSONObject("keyword")
							.getString("name");
					Log.i(TAG, keywrd + "...");
					JSONObject jKeywordDetailsObj = jsKeyword.getJSONObject(k)
							.getJSONObject("keyword").getJSONObject("month")
							.getJSONObject("rank");
					int rank_num = 0;
					int d;
					String rank_string;
					String date_string;
					// Every day of every month must be present; "-" marks a day with no rank and
					// is skipped.
					for (int l = 1; l <= 12; l++) {
						d = calcDates(l, year);
						for (int m = 1; m <= d; m++) {
							rank_string = jKeywordDetailsObj
									.getJSONObject(String.valueOf(l))
									.getString(String.valueOf(m));
							if (rank_string.equals("-"))
								continue;
							else {
								rank_num = getRank(rank_string, year);
								date_string = getDate(l, m, year);
								rank.add(rank_num);
								date.add(date_string);
								Log.i(TAG, keywrd + date_string + "#" + rank_num);
								// Leaves the current month once the running total hits a multiple
								// of ten. If January yields 3 ranks, February stops after 7 more,
								// when the total reaches 10.
								if (rank.size() % 10 == 0)
									break;
							}
						}
					}
					Keyword objKeyword = new Keyword(keywrd);
					objKeyword.setWid(wid);
					objKeyword.setSerchEngine(serchEngine);
					objKeyword.setRank(rank);
					objKeyword.setDate(date);
					listKeywords.add(objKeyword);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			// MODE_PRIVATE replaces any earlier file for this wid. Readers must read the list
			// first and then the int, which the cast truncates to 32 bits.
			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);
			out.writeObject(listKeywords);
			out.writeInt((int) wid);
			System.out.println("Object Persisted");
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return listKeywords;
	}
	
	/**
	 * Builds a copy with one character replaced; a position outside the string throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String replaceCharAt(String s, int pos, char c) {
        StringBuffer buf = new StringBuffer( s );
        buf.setCharAt( pos, c );
        return buf.toString( );
    }
	
	@Override
	public void closeoutPutStream() {
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private String getDate(int j, int k, int year) {
		// No zero padding: year 2013, month 3, day 7 gives "2013-3-7".
		return (year + "-" + j + "-" + k + " ").trim();
	}

	private int getRank(String rank_string, int year) {
		try {
			// A non-numeric rank is logged and counted as 0.
			return Integer.parseInt(rank_string.trim());
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Months 1 to 7 give 31 when odd and 30 when even; months 8 to 12 give 30 when odd and 31 when
	 * even. February uses divisibility by four alone, so 2012 gives 29 and 2013 gives 28.
	 */
	private int calcDates(int j, int year) {
		int dates = 31;
		if (j <= 7) {
			if (j % 2 == 0) {
				if (j == 2) {
					if (year % 4 == 0)
						dates = 29;
					else
						dates = 28;
				} else
					dates = 30;
			}
		} else {
			if (j % 2 != 0)
				dates = 30;
			else
				dates = 31;
		}
		return dates;
	}

	@Override
	public String writeJSON(String URL, String userName, String year)
			throws Exception {
		// Puts URL, username, year and a fixed format of "json" into an object, encrypts its text
		// and returns the bytes as hex. A JSONException is only logged, and the partly filled
		// object is still encrypted.
		MCrypt mcrypt = new MCrypt();
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("URL", URL);
			jsonObj.put("username", userName);
			jsonObj.put("year", year);
			jsonObj.put("format", "json");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		System.out.println(jsonObj);
		return MCrypt.bytesToHex(mcrypt.encrypt(jsonObj.toString()));

	}
	
}
