package com.brinovio.seoholic.seo.alexa;

// SKELETON: to be written for real
public class SitesList {
	public String getName() { return null; }
	public String getWebsite() { return null; }
}
