package com.brinovio.seoholic.datafetcher;

import android.content.Context;

public class DataFetcher {
    
	/**
	 * Holds only static factories and cannot be instantiated.
	 */
	private DataFetcher() {
	}

	/**
	 * Each call returns a new instance.
	 */
	public static ClientDetailFetcher getClientDate() {
		return new ClientDetailFetcherImplement();
	}

	public static KeywordDetailFetcher getKeywordDate(Context ctx) {
		return new KeywordDetailFetcherImplement(ctx);
	}

}
