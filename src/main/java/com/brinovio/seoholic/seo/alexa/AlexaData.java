/*
 * Fetches a site's rank and inbound-link count by parsing the XML that the Alexa data service
 * returns for the given URL. The SAX parse fills the static MyXMLHandler.sitesList, and
 * getAlexaDetail reads it only after parse returns, so the field holds whatever the most recent
 * parse left there.
 */
package com.brinovio.seoholic.seo.alexa;

import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import java.io.IOException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class AlexaData {

	EditText alexarank, alexaimpoundslinks;
	Button show;

	SitesList sitesList = null;

	public String[] getAlexaDetail(String url)
			throws ParserConfigurationException, SAXException, IOException {
		String strAlexaRank = null;
		String strAlexaImboundsLinks = null;

		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser sp = spf.newSAXParser();
		XMLReader xr = sp.getXMLReader();
		URL sourceUrl = new URL("http://data.alexa.com/data?cli=10&dat=s&url=" + url);
		MyXMLHandler myXMLHandler = new MyXMLHandler();
		xr.setContentHandler(myXMLHandler);
		// Network, parser and IO failures are not caught here and propagate to the caller.
		xr.parse(new InputSource(sourceUrl.openStream()));
		sitesList = MyXMLHandler.sitesList;
		// A null list or a missing rank throws here and becomes "0", so both entries of the
		// returned array are always non-null strings.
		try {
			Log.i("AlexaNumber", sitesList.getRank().toString());
			strAlexaRank = sitesList.getRank().toString();
		} catch (Exception e) {
			e.printStackTrace();
			strAlexaRank = "0";
		}
		try {
			Log.i("AlexaImboundLinks", sitesList.getInboundLinks().toString());
			strAlexaImboundsLinks = sitesList.getInboundLinks().toString();
		} catch (Exception e) {
			e.printStackTrace();
			strAlexaImboundsLinks = "0";
		}
		String alexaData[] = { strAlexaRank, strAlexaImboundsLinks };
		return alexaData;

	}
}
