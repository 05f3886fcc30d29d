package com.brinovio.seoholic.background;

import android.os.AsyncTask;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.datafetcher.KeywordDetailFetcher;

import java.util.ArrayList;

/**
 * Loads the keyword ranks of every website of the client for the year it is executed with. The
 * result holds one list per website, in the websites' order, empty ones included, since screens
 * index it by the website's position.
 */
public class KeyWordLoader extends AsyncTask<String, Void, Boolean> {

	private ProgressResponder responder;
	private ArrayList<ClientDetail> websites;
	private KeywordDetailFetcher fetcher;
	private ArrayList<ArrayList<Keyword>> keywords = new ArrayList<ArrayList<Keyword>>();

	public KeyWordLoader(ProgressResponder responder, ArrayList<ClientDetail> websites,
			KeywordDetailFetcher fetcher) {
		this.responder = responder;
		this.websites = websites;
		this.fetcher = fetcher;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.beginDownload();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		String year = params[0];
		for (ClientDetail website : websites) {
			try {
				String query = fetcher.writeJSON(website.getName(), Util.getUtilObj().getUserName(), year);
				String json = fetcher.readJson(LNApplication.CLIENT_KEYWORD_DETAIL + query);
				keywords.add(fetcher.fetchKeywordDetail(json, website.getId(), Integer.parseInt(year)));
				fetcher.closeoutPutStream();
			} catch (Exception e) {
				e.printStackTrace();
				keywords.add(new ArrayList<Keyword>());
			}
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		responder.onComplete(result, keywords);
	}

	public interface ProgressResponder {
		public void beginDownload();

		public void onComplete(Boolean result, ArrayList<ArrayList<Keyword>> keyword);
	}
}
