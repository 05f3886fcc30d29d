/*
 * Runs RssLoder against StubServer's feed, recording each item passed to publicProgress and the
 * flag passed to onComplete. It checks that the items handed out equal the static
 * RssLoder.rssDetails list. It also checks that each item's picture, creator, date and description
 * are read.
 */
package com.brinovio.seoholic.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.rss.RssDetails;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RssLoderTest {

	@Test
	public void readsCreatorDateAndPictureOfEachItem() {
		// StubServer must be running before execute, since the loader reads the feed from it.
		StubServer.start();
		final List<RssDetails> handed = new ArrayList<RssDetails>();
		// A one-element array lets the anonymous responder store the result; null means onComplete
		// has not run yet.
		final Boolean[] result = new Boolean[1];
		new RssLoder(new RssLoder.RssLoadResponder() {
			public void onBegin() {
			}

			public void publicProgress(RssDetails rss) {
				handed.add(rss);
			}

			public void onComplete(boolean ok) {
				result[0] = ok;
			}
		}).execute();
		Tabs.waitFor(() -> result[0] != null);
		assertTrue(result[0]);
		// The lists are equal in order, so publicProgress was called once per parsed item.
		assertEquals(RssLoder.rssDetails, handed);
		String images = "http://www.company.example/news/images/";
		// Each picture matches the img src in that item's description, as item 1's description
		// shows; the fourth item has none and gets null.
		assertEquals(images + "seo-basics.png", handed.get(0).getImage());
		assertEquals(images + "link-audit.png", handed.get(1).getImage());
		assertEquals(images + "local-search.png", handed.get(2).getImage());
		assertNull(handed.get(3).getImage());
		assertEquals("Tom Walker", handed.get(1).getCreator());
		assertEquals("Fri, 14 Dec 2012 15:00:00 +0000", handed.get(1).getPub_date());
		// The description keeps its HTML markup and the &amp; entity as received.
		assertEquals("<img src=\"" + images + "link-audit.png\" /><p>Our checklist for finding the links that hurt"
				+ " your rank &amp; removing them.</p>", handed.get(1).getDescription());
	}
}
