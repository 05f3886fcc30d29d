/*
 * Declares keyword operations: reading JSON from a URL, parsing it into Keyword objects for a wid
 * and year, closing the output stream, and building a request payload.
 */
package com.brinovio.seoholic.datafetcher;

import com.brinovio.seoholic.Keyword;

import java.util.ArrayList;

public interface KeywordDetailFetcher {
	
	public String readJson(String url);
	public ArrayList<Keyword> fetchKeywordDetail(String json, long wid, int year);
	public void closeoutPutStream();
	public String writeJSON(String url, String userName, String year) throws Exception;
}
