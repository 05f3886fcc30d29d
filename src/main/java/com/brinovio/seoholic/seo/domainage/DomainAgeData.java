/*
 * Works out a domain's age by scanning the InterNIC whois reply for a Creation Date line and
 * measuring from that date to now. The age is returned as whole years and leftover days.
 */
package com.brinovio.seoholic.seo.domainage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DomainAgeData {

	public static String substringAfter(final String str,
			final String separator) {
		return str;
	}

	public String[] getDomainAgeResult(String _url) throws IOException, ParseException {
		String urltext = "http://reports.internic.net/cgi/whois?whois_nic=" + _url + "&type=domain";
		URL url = new URL(urltext);
		BufferedReader in = new BufferedReader(new InputStreamReader(url
				.openStream()));

		String inputLine;
		String creationDate = "";
		// a reply without a Creation Date line gives an age of 0 years and 0 days
		Date date1 = new Date();
		try {
			while ((inputLine = in.readLine()) != null) {
				// The prefix is stripped and the rest is parsed as dd-MMM-yyyy. If several lines
				// match, the last one wins, and an unparsable date throws ParseException after the
				// finally block closes the reader.
				if (inputLine.contains("Creation Date")) {
					creationDate = inputLine.replace("   Creation Date: ", "");
					Calendar cal = Calendar.getInstance();
					cal.setTime(new SimpleDateFormat("dd-MMM-yyyy")
							.parse(creationDate));
					date1 = cal.getTime();
				}

			}
		} finally {
			in.close();
		}

		long finaldays;
		Date date = Calendar.getInstance().getTime();

		Calendar c1 = Calendar.getInstance();

		c1.setTime(date);
		long mi = c1.getTimeInMillis();

		Calendar c2 = Calendar.getInstance();
		c2.setTime(date1);
		long mi1 = c2.getTimeInMillis();

		// Milliseconds become whole days, and a year counts as 365 days, so 800 days gives {"2",
		// "70"}.
		finaldays = (mi - mi1) / (1000 * 60 * 60 * 24);

		long year = finaldays / 365;
		long days = finaldays % 365;
		
		String domainAge[] = { Long.toString(year), Long.toString(days) };
		return domainAge;
	}
}
