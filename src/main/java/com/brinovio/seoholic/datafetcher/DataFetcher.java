/*
 * Static factory with a private constructor that hands out a new fetcher implementation on each
 * call.
 */
package com.brinovio.seoholic.datafetcher;

import android.content.Context;

public class DataFetcher {
    
	private DataFetcher() {
	}

	public static ClientDetailFetcher getClientData() {
		return new ClientDetailFetcherImplement();
	}

	public static KeywordDetailFetcher getKeywordData(Context ctx) {
		return new KeywordDetailFetcherImplement(ctx);
	}

}
