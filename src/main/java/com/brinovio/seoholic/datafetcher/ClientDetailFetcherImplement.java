package com.brinovio.seoholic.datafetcher;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.MCrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the backend's encrypted client requests and reads its encrypted list of websites.
 */
public class ClientDetailFetcherImplement implements ClientDetailFetcher {

	/**
	 * The body of a GET as text, or "" when it fails. Read through URL, which opens the HTTPS
	 * of login and refresh as well as plain HTTP.
	 */
	@Override
	public String retrieveStream(String url) {
		StringBuilder builder = new StringBuilder();
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));
					for (String line; (line = reader.readLine()) != null;)
						builder.append(line);
					reader.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Decrypts the backend's answer and reads its websites; an empty or unreadable answer gives an
	 * empty list.
	 */
	@Override
	public ArrayList<ClientDetail> clientDataParser(String datajsonString) {
		ArrayList<ClientDetail> list = new ArrayList<ClientDetail>();
		try {
			String json = new String(new MCrypt().decrypt(datajsonString.trim()), "UTF-8").trim();
			JSONArray websites = new JSONObject(json).getJSONArray("websites");
			for (int i = 0; i < websites.length(); i++) {
				JSONObject site = websites.getJSONObject(i);
				ClientDetail detail = new ClientDetail(site.getString("website"));
				detail.setPkgName(site.optString("package"));
				detail.setPkgType(site.optString("package_type"));
				detail.setClientName(site.optString("client_name"));
				detail.setDownloadUrl(site.optString("download"));
				detail.setDate(site.optString("date"));
				list.add(detail);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The login request. */
	@Override
	public String writeJSON(String username, String pass) throws Exception {
		JSONObject json = new JSONObject();
		json.put("username", username);
		json.put("password", pass);
		return encode(json);
	}

	@Override
	public String writeJSON(boolean isGet) throws Exception {
		JSONObject json = new JSONObject();
		json.put("isGet", isGet);
		return encode(json);
	}

	/**
	 * The refresh request: the backend answers an empty list when the client's data has not
	 * changed since lastUpdate.
	 */
	@Override
	public String writeJSON(String username, String pass, String lastUpdate) throws Exception {
		JSONObject json = new JSONObject();
		json.put("username", username);
		json.put("password", pass);
		json.put("lastupdate", lastUpdate);
		return encode(json);
	}

	private String encode(JSONObject json) throws Exception {
		json.put("format", "json");
		return MCrypt.bytesToHex(new MCrypt().encrypt(json.toString()));
	}
}
