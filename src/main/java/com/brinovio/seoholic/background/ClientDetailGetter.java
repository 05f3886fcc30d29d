package com.brinovio.seoholic.background;

import android.os.AsyncTask;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.datafetcher.ClientDetailFetcher;

import java.util.ArrayList;

/**
 * Fetches a client's websites from the backend off the UI thread; executed with the request URL.
 */
public class ClientDetailGetter extends AsyncTask<String, Void, ArrayList<ClientDetail>> {

	private DetailResponder responder;
	private ClientDetailFetcher fetcher;

	public ClientDetailGetter(DetailResponder responder, ClientDetailFetcher fetcher) {
		this.responder = responder;
		this.fetcher = fetcher;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.onBegin();
	}

	@Override
	protected ArrayList<ClientDetail> doInBackground(String... params) {
		return fetcher.clientDataParser(fetcher.retrieveStream(params[0]));
	}

	@Override
	protected void onPostExecute(ArrayList<ClientDetail> result) {
		super.onPostExecute(result);
		responder.onComplete(result);
	}

	public interface DetailResponder {
		public void onBegin();

		public void onComplete(ArrayList<ClientDetail> data);
	}
}
