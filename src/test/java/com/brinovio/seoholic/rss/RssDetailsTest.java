/*
 * Checks the natural order of RssDetails: items holding only a publication date, sorted with
 * Collections.sort, must come out newest instant first, then the unparsable string, then the null
 * date.
 */
package com.brinovio.seoholic.rss;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RssDetailsTest {

	@Test
	public void sortsNewestFirstAndUnreadableDatesLast() {
		List<String> dates = Arrays.asList("Tue, 11 Dec 2012 11:15:00 +0000", "not a date",
				"Mon, 17 Dec 2012 10:00:00 +0100", null, "Mon, 17 Dec 2012 09:30:00 +0000");
		List<RssDetails> items = new ArrayList<RssDetails>();
		for (String date : dates) {
			RssDetails item = new RssDetails();
			item.setPub_date(date);
			items.add(item);
		}
		Collections.sort(items);
		List<String> sorted = new ArrayList<String>();
		for (RssDetails item : items)
			sorted.add(item.getPub_date());
		// Time zones count here: 10:00 +0100 is 09:00 UTC, so it comes after 09:30 +0000.
		assertEquals(Arrays.asList("Mon, 17 Dec 2012 09:30:00 +0000", "Mon, 17 Dec 2012 10:00:00 +0100",
				"Tue, 11 Dec 2012 11:15:00 +0000", "not a date", null), sorted);
	}
}
