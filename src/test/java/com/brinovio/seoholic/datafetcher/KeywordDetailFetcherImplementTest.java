/*
 * Builds an encrypted backend answer with answer and passes it to
 * KeywordDetailFetcherImplement.fetchKeywordDetail with a website id and a year. It checks the
 * Keyword list returned and the list_<id>.ser file written, calling closeoutPutStream after each
 * fetch. The traces show that "-" days are skipped, a non-numeric rank becomes 0, dates are built
 * as year-month-day, and the rest of a month is skipped once ten ranks are read.
 */
package com.brinovio.seoholic.datafetcher;

import static org.junit.Assert.assertEquals;

import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.MCrypt;

import java.io.ObjectInputStream;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeywordDetailFetcherImplementTest {

	/**
	 * One fetcher serves both fetches in the test.
	 */
	private final KeywordDetailFetcherImplement fetcher = new KeywordDetailFetcherImplement(
			RuntimeEnvironment.getApplication());

	@Test
	@SuppressWarnings("unchecked")
	public void parseSkipsDashesStopsAtEachTenthRankAndFollowsTheYear() throws Exception {
		// January has eight ranks and February five, of which the running total of ten keeps two
		ArrayList<Keyword> list = fetcher.fetchKeywordDetail(answer(2012,
				"a=1-1:20 1-2:21 1-3:22 1-4:23 1-5:24 1-6:25 1-7:26 1-8:27 2-1:30 2-2:31 2-3:32 2-4:33 2-5:34 3-31:x 12-31:4",
				"b=2-29:9"), 7, 2012);
		// closeoutPutStream is called before the serialized file is opened again.
		fetcher.closeoutPutStream();
		// After the tenth rank the rest of February is skipped, yet March's "x" (read as 0) and
		// December's 4 are still taken.
		assertEquals(Arrays.asList(20, 21, 22, 23, 24, 25, 26, 27, 30, 31, 0, 4), list.get(0).getRank());
		assertEquals(Arrays.asList("2012-1-1", "2012-1-2", "2012-1-3", "2012-1-4", "2012-1-5", "2012-1-6",
				"2012-1-7", "2012-1-8", "2012-2-1", "2012-2-2", "2012-3-31", "2012-12-31"), list.get(0).getDate());
		assertEquals(Arrays.asList("2012-2-29"), list.get(1).getDate());
		// The website id passed in is set on each keyword.
		assertEquals(7, list.get(1).getWid());
		// The file for site 7 holds the same keywords in order, so element 1 is "b".
		try (ObjectInputStream in = new ObjectInputStream(
				RuntimeEnvironment.getApplication().openFileInput("list_7.ser"))) {
			assertEquals("b", ((ArrayList<Keyword>) in.readObject()).get(1).getName());
		}

		// 2013's February has 28 days; the rest of the year is still read
		list = fetcher.fetchKeywordDetail(answer(2013, "c=12-31:5"), 8, 2013);
		fetcher.closeoutPutStream();
		// Only the one December rank is present, so the list is [5].
		assertEquals(Arrays.asList(5), list.get(0).getRank());
	}

	/** The backend's encrypted answer for one search engine; keywords as "name=month-day:rank ...". */
	private static String answer(int year, String... keywords) throws Exception {
		JSONArray detail = new JSONArray();
		for (String keyword : keywords) {
			// Each argument is split at "=" into the keyword name and its rank list.
			String[] spec = keyword.split("=");
			JSONObject months = new JSONObject();
			// Every day of every month starts as "-", so only the listed days carry ranks.
			for (int m = 1; m <= 12; m++) {
				JSONObject days = new JSONObject();
				// YearMonth gives the month's length in that year: 29 days for February 2012 and
				// 28 for February 2013.
				for (int d = 1; d <= YearMonth.of(year, m).lengthOfMonth(); d++)
					days.put(String.valueOf(d), "-");
				months.put(String.valueOf(m), days);
			}
			for (String rank : spec[1].split(" ")) {
				// Splitting "3-31:x" on '-' or ':' gives month "3", day "31" and rank "x", which
				// replaces that day's "-".
				String[] day = rank.split("[-:]");
				months.getJSONObject(day[0]).put(day[1], day[2]);
			}
			// Each keyword becomes {"keyword":{"name":..,"month":{"rank":{month:{day:rank}}}}}.
			detail.put(new JSONObject().put("keyword",
					new JSONObject().put("name", spec[0]).put("month", new JSONObject().put("rank", months))));
		}
		JSONObject engine = new JSONObject().put("search-engine", "Google").put("keyword-detail", detail);
		String json = new JSONObject().put("search-engine-detail", new JSONArray().put(engine)).toString();
		// The JSON text is encrypted with MCrypt and passed on as hex, the form fetchKeywordDetail
		// is given here.
		return MCrypt.bytesToHex(new MCrypt().encrypt(json));
	}
}
