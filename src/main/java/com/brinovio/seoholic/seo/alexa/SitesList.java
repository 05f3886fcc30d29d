package com.brinovio.seoholic.seo.alexa;

/**
 * What MyXMLHandler keeps from Alexa's answer: the traffic rank and the inbound link count; each
 * stays null when the answer lacks it.
 */
public class SitesList {
	private String rank;
	private String inboundLinks;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getInboundLinks() {
		return inboundLinks;
	}

	public void setInboundLinks(String inboundLinks) {
		this.inboundLinks = inboundLinks;
	}
}
