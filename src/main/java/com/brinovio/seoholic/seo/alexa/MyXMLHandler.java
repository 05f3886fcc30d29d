package com.brinovio.seoholic.seo.alexa;

// SKELETON: to be written for real
public class MyXMLHandler extends org.xml.sax.helpers.DefaultHandler {
	public static SitesList sitesList;
}
