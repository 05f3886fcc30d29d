package com.brinovio.seoholic.background;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.datafetcher.FileDownloaderInterFace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a client's report into external storage, named by the last segment of its path, and
 * tells the user; started with the extra "URL", the report's path under
 * LNApplication.CLIENT_DOWNLOAD.
 */
public class FileDownloadService extends Service implements FileDownloaderInterFace {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String path = intent.getStringExtra("URL");
		String[] s = path.split("/");
		new Downloader(startId).execute(s[s.length - 1], LNApplication.CLIENT_DOWNLOAD + path);
		return START_NOT_STICKY;
	}

	@Override
	public boolean downloadFile(String fileName, String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				out.write(buffer, 0, read);
			out.close();
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	private class Downloader extends AsyncTask<String, Void, Boolean> {
		private int startId;

		Downloader(int startId) {
			this.startId = startId;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			return downloadFile(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result)
				Toast.makeText(getApplicationContext(), R.string.download_report_success, Toast.LENGTH_LONG).show();
			stopSelf(startId);
		}
	}
}
