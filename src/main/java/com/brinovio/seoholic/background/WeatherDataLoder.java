/*
 * Loads weather data in the background. It builds a request URL from the WeatherFetcher's latitude
 * and longitude, then lets the fetcher download and store the result. The responder hears back
 * only when the fetch reports success.
 */
package com.brinovio.seoholic.background;

import android.os.AsyncTask;

import com.brinovio.seoholic.weather.WeatherFetcher;

public class WeatherDataLoder extends AsyncTask<Void, Void, Boolean> {

	private WeatherResponder responseHandler;
	private WeatherFetcher wf;

	public WeatherDataLoder(WeatherResponder responseHandler,
			WeatherFetcher wf) {
		this.responseHandler = responseHandler;
		this.wf = wf;
	}

	@Override
	protected Boolean doInBackground(Void... arg0) {
		try {
			String url = "http://api.wunderground.com/api/YOUR_API_KEY/geolookup/conditions/forecast/q/"
					+ wf.getLatLong() + ".json";
			// The fetcher's boolean becomes the task result; any exception falls through to false.
			return wf.getWeatherData(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// A false result produces no callback at all, so callers cannot tell a failure from a
		// fetch still running.
		if (result)
			responseHandler.onComplete(result);
	}

	public interface WeatherResponder {
		public void onBegin();

		public void onComplete(boolean result);
	}

}
