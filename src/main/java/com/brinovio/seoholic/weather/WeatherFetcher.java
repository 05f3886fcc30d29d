package com.brinovio.seoholic.weather;

import com.brinovio.seoholic.datafetcher.DataFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The weather of one location ("lat,long"): getWeatherData reads the weather service's answer and
 * keeps the city, the temperature in Celsius and the condition.
 */
public class WeatherFetcher {

	private String latLong;
	private String city;
	private double temperature;
	private String condition;

	public WeatherFetcher(String latLong) {
		this.latLong = latLong;
	}

	public String getLatLong() {
		return latLong;
	}

	/**
	 * False when the answer cannot be read or the service does not know the location.
	 */
	public boolean getWeatherData(String url) {
		String s = DataFetcher.getClientData().retrieveStream(url);
		try {
			JSONObject jsonObject = new JSONObject(s);
			JSONObject observation = jsonObject.getJSONObject("current_observation");
			city = jsonObject.getJSONObject("location").getString("city");
			temperature = observation.getDouble("temp_c");
			condition = observation.getString("weather");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getCity() {
		return city;
	}

	public double getTemperature() {
		return temperature;
	}

	public String getCondition() {
		return condition;
	}
}
