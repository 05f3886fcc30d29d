/*
 * Declares the client-data operations: reading a response body from a URL, parsing JSON text into
 * ClientDetail objects, and three writeJSON overloads that build request payloads and may throw.
 */
package com.brinovio.seoholic.datafetcher;

import com.brinovio.seoholic.ClientDetail;

import java.util.ArrayList;

/**
 * Contract for loading client data; DataFetcher.getClientData supplies an implementation.
 */
public interface ClientDetailFetcher {

	public String retrieveStream(String url);
	public ArrayList<ClientDetail> clientDataParser(String datajsonString);
	public String writeJSON(String username, String pass )  throws Exception;
	public String writeJSON(boolean isGet)  throws Exception ;
	public String writeJSON(String url, String userName, String year) throws Exception;
}
