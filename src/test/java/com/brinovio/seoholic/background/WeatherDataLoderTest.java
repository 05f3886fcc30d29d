/*
 * Runs WeatherDataLoder with WeatherFetcher objects for two coordinates. For an unknown location
 * the task finishes without calling onComplete. For a known one it calls onComplete(true) and
 * fills in the fetcher's city, temperature and condition.
 */
package com.brinovio.seoholic.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.weather.WeatherFetcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataLoderTest {

	@Test
	public void knownLocationCompletesWithItsWeatherAndUnknownGivesNoCallback() {
		Tabs.main();
		// Each onComplete call appends its result, so the list's size counts the callbacks.
		final List<Boolean> results = new ArrayList<Boolean>();
		WeatherDataLoder.WeatherResponder responder = new WeatherDataLoder.WeatherResponder() {
			public void onBegin() {
			}

			public void onComplete(boolean result) {
				results.add(result);
			}
		};
		// stubs/data/weather.txt knows 23.03,72.58 and not 10.00,10.00.
		WeatherFetcher unknown = new WeatherFetcher("10.00,10.00");
		WeatherDataLoder noCallback = new WeatherDataLoder(responder, unknown);
		noCallback.execute();
		// With no callback to wait on, the test waits for the task to reach FINISHED before
		// checking that none came.
		Tabs.waitFor(() -> noCallback.getStatus() == AsyncTask.Status.FINISHED);
		assertTrue(results.isEmpty());

		WeatherFetcher known = new WeatherFetcher("23.03,72.58");
		new WeatherDataLoder(responder, known).execute();
		Tabs.waitFor(() -> !results.isEmpty());
		assertEquals(true, results.get(0));
		assertEquals("Ahmedabad", known.getCity());
		// The temperature is compared within 0.001.
		assertEquals(31.5, known.getTemperature(), 0.001);
		assertEquals("Haze", known.getCondition());
	}
}
