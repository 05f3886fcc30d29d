package com.brinovio.seoholic.seo.alexa;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads Alexa's data XML: POPULARITY's TEXT attribute is the rank and LINKSIN's NUM the inbound
 * links. Each parse starts a new sitesList.
 */
public class MyXMLHandler extends DefaultHandler {
	public static SitesList sitesList = null;

	@Override
	public void startDocument() throws SAXException {
		sitesList = new SitesList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equalsIgnoreCase("POPULARITY"))
			sitesList.setRank(attributes.getValue("TEXT"));
		else if (qName.equalsIgnoreCase("LINKSIN"))
			sitesList.setInboundLinks(attributes.getValue("NUM"));
	}
}
