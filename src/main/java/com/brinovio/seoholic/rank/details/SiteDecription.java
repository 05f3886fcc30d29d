/*
 * Holds the on-page analysis of a site in one object shared by the whole process. It keeps the
 * meta text (title, description, keywords), the h1, css, image and js counts, a page speed, and
 * two W3C validation strings. Each of these values has its own boolean flag, stored apart from the
 * value, so setting a value never changes its flag. Callers reach the object through
 * getSiteDecsInstance, so whatever one caller writes is read by the next. Values stay until they
 * are overwritten, because nothing clears them.
 */
package com.brinovio.seoholic.rank.details;

public class SiteDecription {

	/**
	 * The text fields are null until set.
	 */
	private String title;
	private String desc;
	private String keywords;

	/**
	 * The counts are longs and read 0 until set.
	 */
	private long h1Count;
	private long cssCount;
	private long imgCount;
	private long jsFileCount;

	private int sitePageSpeed;

	/**
	 * Raw validation text, interpreted only by the contains("yes") checks below.
	 */
	private String w3cValidationHTML;
	private String w3cValidationCSS;

	/**
	 * Every flag starts false and changes only through its own setter.
	 */
	private boolean isjsFileCount = false;
	private boolean isimgCount = false;
	private boolean ish1Count = false;
	private boolean iscssCount = false;

	private boolean isw3cValidationHTML = false;
	private boolean isw3cValidationCSS = false;

	private boolean istitle = false;
	private boolean isdesc = false;
	private boolean iskeywords = false;

	public boolean isIstitle() {
		return istitle;
	}

	public void setIstitle(boolean istitle) {
		this.istitle = istitle;
	}

	public boolean isIsdesc() {
		return isdesc;
	}

	public void setIsdesc(boolean isdesc) {
		this.isdesc = isdesc;
	}

	public boolean isIskeywords() {
		return iskeywords;
	}

	public void setIskeywords(boolean iskeywords) {
		this.iskeywords = iskeywords;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isIsjsFileCount() {
		return isjsFileCount;
	}

	public void setIsjsFileCount(boolean isjsFileCount) {
		this.isjsFileCount = isjsFileCount;
	}

	public boolean isIsimgCount() {
		return isimgCount;
	}

	public void setIsimgCount(boolean isimgCount) {
		this.isimgCount = isimgCount;
	}

	public boolean isIsh1Count() {
		return ish1Count;
	}

	public void setIsh1Count(boolean ish1Count) {
		this.ish1Count = ish1Count;
	}

	public boolean isIscssCount() {
		return iscssCount;
	}

	public void setIscssCount(boolean iscssCount) {
		this.iscssCount = iscssCount;
	}

	public boolean isIsw3cValidationHTML() {
		return isw3cValidationHTML;
	}

	public void setIsw3cValidationHTML(boolean isw3cValidationHTML) {
		this.isw3cValidationHTML = isw3cValidationHTML;
	}

	public boolean isIsw3cValidationCSS() {
		return isw3cValidationCSS;
	}

	public void setIsw3cValidationCSS(boolean isw3cValidationCSS) {
		this.isw3cValidationCSS = isw3cValidationCSS;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * Creates the object on the first call and returns that same object on every later call, so
	 * there is no way to get a fresh, empty record.
	 */
	public static SiteDecription getSiteDecsInstance() {

		if (instance == null) {

			instance = new SiteDecription();
		}

		return instance;
	}

	/**
	 * The constructor is private, so instances come only from getSiteDecsInstance.
	 */
	private SiteDecription() {

	}

	private static SiteDecription instance;

	public long getH1Count() {
		return h1Count;
	}

	public void setH1Count(long h1Count) {
		this.h1Count = h1Count;
	}

	public long getCssCount() {
		return cssCount;
	}

	public void setCssCount(long cssCount) {
		this.cssCount = cssCount;
	}

	public long getImgCount() {
		return imgCount;
	}

	public void setImgCount(long imgCount) {
		this.imgCount = imgCount;
	}

	public long getJsFileCount() {
		return jsFileCount;
	}

	public void setJsFileCount(long jsFileCount) {
		this.jsFileCount = jsFileCount;
	}

	public String getW3cValidationHTML() {
		return w3cValidationHTML;
	}

	public void setW3cValidationHTML(String w3cValidationHTML) {
		this.w3cValidationHTML = w3cValidationHTML;
	}

	public String getW3cValidationCSS() {
		return w3cValidationCSS;
	}

	public void setW3cValidationCSS(String w3cValidationCSS) {
		this.w3cValidationCSS = w3cValidationCSS;
	}

	public boolean isW3cValidationHtml() {

		// Case-sensitive substring test: "yes" or "valid: yes" gives true, "Yes" gives false. The
		// string must be set first, because contains is called on the stored value.
		return this.w3cValidationHTML.contains("yes");
	}

	public boolean isW3cValidationCss() {
		// Same test as the HTML check, applied to the CSS string, with the same need to be set
		// first.
		return this.w3cValidationCSS.contains("yes");
	}

	public int getSitePageSpeed() {
		return sitePageSpeed;
	}

	public void setSitePageSpeed(int sitePageSpeed) {
		this.sitePageSpeed = sitePageSpeed;
	}

}
