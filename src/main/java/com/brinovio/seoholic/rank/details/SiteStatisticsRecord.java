/*
 * Holds the ranking statistics for a site (Moz rank, domain and page authority, backlinks, Alexa
 * rank and inbound links, Google rank and page index), all as strings with no parsing or
 * validation. One shared instance, created on the first call to getSiteStatisticsInstance, is
 * returned to every caller, so values persist between uses until they are overwritten.
 */
package com.brinovio.seoholic.rank.details;

public class SiteStatisticsRecord {

	// seo moz rank
	private String seoMozRank;

	// seo page authority and domain authority
	private String domainAuthority;
	/**
	 * Page authority and domain authority are independent fields, and neither is derived from the
	 * other.
	 */
	private String pageAuthority;

	// back links of the site
	private String siteBackLinks;

	// Alexa rank and Inbound link;
	private String alexaRank;
	private String alexaInboundLink;

	// Google rank & page result
	private String googleRank;
	private String googlePageIndex;

	/**
	 * Stays null until getSiteStatisticsInstance is first called.
	 */
	private static SiteStatisticsRecord instance;

	/**
	 * The private constructor means every caller shares the single instance.
	 */
	private SiteStatisticsRecord() {

	}

	public String getSeoMozRank() {
		return seoMozRank;
	}

	public void setSeoMozRank(String seoMozRank) {
		this.seoMozRank = seoMozRank;
	}

	public String getDomainAuthority() {
		return domainAuthority;
	}

	public void setDomainAuthority(String domainAuthority) {
		this.domainAuthority = domainAuthority;
	}

	public String getPageAuthority() {
		return pageAuthority;
	}

	public void setPageAuthority(String pageAuthority) {
		this.pageAuthority = pageAuthority;
	}

	public String getSiteBackLinks() {
		return siteBackLinks;
	}

	public void setSiteBackLinks(String siteBackLinks) {
		this.siteBackLinks = siteBackLinks;
	}

	public String getAlexaRank() {
		return alexaRank;
	}

	public void setAlexaRank(String alexaRank) {
		this.alexaRank = alexaRank;
	}

	public String getAlexaInboundLink() {
		return alexaInboundLink;
	}

	public void setAlexaInboundLink(String alexaInboundLink) {
		this.alexaInboundLink = alexaInboundLink;
	}

	public String getGoogleRank() {
		return googleRank;
	}

	public void setGoogleRank(String googleRank) {
		this.googleRank = googleRank;
	}

	public String getGooglePageIndex() {
		return googlePageIndex;
	}

	public void setGooglePageIndex(String googlePageIndex) {
		this.googlePageIndex = googlePageIndex;
	}

	/**
	 * Creates the record only when none exists, so later calls return the same object with any
	 * earlier values still in it.
	 */
	public static SiteStatisticsRecord getSiteStatisticsInstance() {

		if (instance == null) {

			instance = new SiteStatisticsRecord();
		}

		return instance;
	}

}
