package com.brinovio.seoholic.background;

// SKELETON: to be written for real
public class FileDownloadService extends android.app.Service implements com.brinovio.seoholic.datafetcher.FileDownloaderInterFace {
	@Override public android.os.IBinder onBind(android.content.Intent intent) { return null; }
	@Override public boolean downloadFile(String fileName, String url) { return false; }
}
