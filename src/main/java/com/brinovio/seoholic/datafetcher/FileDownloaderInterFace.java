/*
 * Declares a download operation that takes a file name and a URL and returns a success flag.
 */
package com.brinovio.seoholic.datafetcher;

public interface FileDownloaderInterFace {
	
	public boolean downloadFile(String fileName, String url);

}
