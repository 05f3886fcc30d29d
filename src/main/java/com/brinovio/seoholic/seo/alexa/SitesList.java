package com.brinovio.seoholic.seo.alexa;

/**
 * What MyXMLHandler keeps from Alexa's answer: the traffic rank as the name and the inbound link
 * count as the website; each stays null when the answer lacks it.
 */
public class SitesList {
	private String name;
	private String website;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
