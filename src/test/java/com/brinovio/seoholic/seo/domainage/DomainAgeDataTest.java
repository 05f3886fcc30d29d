/*
 * Checks the age DomainAgeData gives for a domain, using the creation date in the stub whois data,
 * split into whole 365-day years and leftover days, and a zero age when the record has no creation
 * date.
 */
package com.brinovio.seoholic.seo.domainage;

import static org.junit.Assert.assertArrayEquals;

import com.brinovio.seoholic.Tabs;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DomainAgeDataTest {

	@Test
	public void ageCountsYearsAndDaysSinceTheWhoisCreationDate() throws Exception {
		Tabs.main();
		// stubs/data/whois.txt: beta-news.example was created on 02-nov-1998.
		long days = (System.currentTimeMillis() - new SimpleDateFormat("dd-MMM-yyyy").parse("02-nov-1998").getTime())
				/ (1000 * 60 * 60 * 24);
		// For example, 5000 days since creation gives 13 years and 255 days; leap days are not
		// counted separately.
		assertArrayEquals(new String[] { "" + days / 365, "" + days % 365 },
				new DomainAgeData().getDomainAgeResult("beta-news.example"));

		// no Creation Date line: no age
		assertArrayEquals(new String[] { "0", "0" }, new DomainAgeData().getDomainAgeResult("unknown.example"));
	}
}
