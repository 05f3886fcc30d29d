/*
 * Holds the social-network counts for a site (Facebook, LinkedIn, Twitter, Google Plus, Digg,
 * StumbleUpon) as plain strings with no parsing. All callers share one lazily created instance
 * from getSiteSocialInstance, so the values written by one caller are the ones the next reads.
 */
package com.brinovio.seoholic.rank.details;

public class SiteSocialRecord {

	// facebook values
	private String facebookLike;
	private String facebookShare;
	/**
	 * The total is stored as given, not computed from like and share.
	 */
	private String facebookTotal;
	// linkedin value
	private String linResult;
	// twitter
	private String twitterResult;
	// google plus
	private String gpResult;
	// Digg result
	private String diggResult;
	// Stumbleupon result
	private String stuResult;

	public String getFacebookLike() {
		return facebookLike;
	}

	public void setFacebookLike(String facebookLike) {
		this.facebookLike = facebookLike;
	}

	public String getFacebookShare() {
		return facebookShare;
	}

	public void setFacebookShare(String facebookShare) {
		this.facebookShare = facebookShare;
	}

	public String getFacebookTotal() {
		return facebookTotal;
	}

	public void setFacebookTotal(String facebookTotal) {
		this.facebookTotal = facebookTotal;
	}

	public String getLinResult() {
		return linResult;
	}

	public void setLinResult(String linResult) {
		this.linResult = linResult;
	}

	public String getTwitterResult() {
		return twitterResult;
	}

	public void setTwitterResult(String twitterResult) {
		this.twitterResult = twitterResult;
	}

	public String getGpResult() {
		return gpResult;
	}

	public void setGpResult(String gpResult) {
		this.gpResult = gpResult;
	}

	public String getDiggResult() {
		return diggResult;
	}

	public void setDiggResult(String diggResult) {
		this.diggResult = diggResult;
	}

	public String getStuResult() {
		return stuResult;
	}

	public void setStuResult(String stuResult) {
		this.stuResult = stuResult;
	}



	/**
	 * Lazily creates the instance, then returns the same one every time. The fields keep their
	 * earlier values until they are set again.
	 */
	public static SiteSocialRecord getSiteSocialInstance() {

		if (instance == null) {

			instance = new SiteSocialRecord();
		}

		return instance;
	}


	/**
	 * The private constructor forces access through getSiteSocialInstance.
	 */
	private SiteSocialRecord() {

	}

	/**
	 * Null until the first call to getSiteSocialInstance.
	 */
	private static SiteSocialRecord instance;

}
