/*
 * Runs Alexa-style XML through a SAX reader with MyXMLHandler and reads the outcome from the
 * handler's static sitesList, so each assertion depends on the parse just before it.
 */
package com.brinovio.seoholic.seo.alexa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class MyXMLHandlerTest {

	/** Only POPULARITY's TEXT and LINKSIN's NUM are kept, and nothing outlives its parse. */
	@Test
	public void keepsTheRankAndInboundLinksOfEachParse() throws Exception {
		// TITLE, SPEED and REACH carry TEXT or number attributes too, so taking 1409 or 23000 in
		// place of 25431 would fail here.
		parse("<ALEXA VER=\"0.9\" URL=\"a.example/\"><SD TITLE=\"A\" HOST=\"a.example\"><TITLE TEXT=\"A shop\"/>"
				+ "<LINKSIN NUM=\"1234\"/><SPEED TEXT=\"1409\" PCT=\"37\"/></SD><SD><POPULARITY URL=\"a.example/\""
				+ " TEXT=\"25431\" SOURCE=\"panel\"/><REACH RANK=\"23000\"/><RANK DELTA=\"+1021\"/></SD></ALEXA>");
		assertEquals("25431", MyXMLHandler.sitesList.getRank());
		assertEquals("1234", MyXMLHandler.sitesList.getInboundLinks());
		// This document has no SD elements, so null here shows that the first parse's 25431 and
		// 1234 were not carried over through the static field.
		parse("<ALEXA VER=\"0.9\" URL=\"b.example/\" HOME=\"0\" AID=\"=\"></ALEXA>");
		assertNull(MyXMLHandler.sitesList.getRank());
		assertNull(MyXMLHandler.sitesList.getInboundLinks());
	}

	private static void parse(String xml) throws Exception {
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(new MyXMLHandler());
		reader.parse(new InputSource(new StringReader(xml)));
	}
}
