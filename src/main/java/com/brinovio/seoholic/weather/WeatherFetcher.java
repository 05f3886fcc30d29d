package com.brinovio.seoholic.weather;

// SKELETON: to be written for real
public class WeatherFetcher {
	public String getLatLong() { return null; }
	public boolean getWeatherData(String url) { return false; }
}
