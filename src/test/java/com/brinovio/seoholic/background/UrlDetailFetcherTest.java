/*
 * Calls UrlDetailFetcher's private numberFormater through reflection and checks where it switches
 * between plain digits and the K, M and B suffixes.
 */
package com.brinovio.seoholic.background;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlDetailFetcherTest {

	/** The counts' shortening, at each edge of its digit-count bands. */
	@Test
	public void countsShortenByTheirNumberOfDigits() throws Exception {
		// Bands go by digit count: 4 to 5 digits give K, 6 to 8 give M and 9 to 11 give B, and
		// other lengths stay plain. For example, 999999 has six digits, is divided by a million to
		// 0.999999 and is shown with one decimal as "1.0M".
		Method shorten = UrlDetailFetcher.class.getDeclaredMethod("numberFormater", long.class);
		shorten.setAccessible(true);
		// A null argument is enough here, because only the formatter is called.
		UrlDetailFetcher fetcher = new UrlDetailFetcher(null);
		long[] counts = { 999, 1000, 99999, 999999, 99999999, 999999999, 99999999999L, 100000000000L };
		String[] shown = { "999", "1.0K", "100.0K", "1.0M", "100.0M", "1.0B", "100.0B", "100000000000" };
		for (int i = 0; i < counts.length; i++)
			assertEquals(shown[i], shorten.invoke(fetcher, counts[i]));
	}
}
