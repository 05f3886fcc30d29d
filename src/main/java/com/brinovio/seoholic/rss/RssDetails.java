package com.brinovio.seoholic.rss;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One item of the company's news feed. Lists of items sort newest first by publication date; an
 * item whose date cannot be read sorts last.
 */
public class RssDetails implements Comparable<RssDetails> {

	private String title;
	private String description;
	private String creator;
	private String pub_date;
	private String image;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getPub_date() {
		return pub_date;
	}

	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Override
	public int compareTo(RssDetails another) {
		long mine = time(pub_date);
		long other = time(another.pub_date);
		return mine == other ? 0 : (mine > other ? -1 : 1);
	}

	/** RSS 2.0 dates are RFC 822: "Tue, 10 Jun 2003 04:00:00 GMT". */
	private static long time(String date) {
		try {
			Date d = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).parse(date.trim());
			return d.getTime();
		} catch (ParseException e) {
			return Long.MIN_VALUE;
		} catch (NullPointerException e) {
			return Long.MIN_VALUE;
		}
	}
}
