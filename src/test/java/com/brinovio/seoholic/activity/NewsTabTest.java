/*
 * Checks the News tab against the four-item feed that StubServer serves. Loading runs in the
 * background, so each test waits, through toast, for the completion, no-connection or
 * connection-lost message before reading the list. The tests cover items arriving one at a time,
 * the page of a tapped item, refresh, and the warning banner when offline and after a failed load.
 * The last one checks that Back rebuilds the list without a new load.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

	private static final List<String> TITLES = Arrays.asList("Five SEO basics for 2013",
			"How we audit inbound links", "Local search for small shops", "Office closed for the holidays");

	@Test
	public void openingNewsAddsEachItemAsItArrives() {
		ListView list = Tabs.current(Tabs.open(Tabs.main(), Tabs.NEWS)).findViewById(R.id.listRss);
		final ListAdapter adapter = list.getAdapter();
		final List<Integer> counts = new ArrayList<Integer>();
		// The observer records the adapter's count at each change, so a list filled in one step
		// would log 4 instead of 1, 2, 3, 4.
		adapter.registerDataSetObserver(new DataSetObserver() {
			public void onChanged() {
				counts.add(adapter.getCount());
			}
		});
		toast(R.string.rss_complete_msg);
		// subList checks only the first four changes, so later notifications do not fail the test.
		assertEquals(Arrays.asList(1, 2, 3, 4), counts.subList(0, 4));
		assertEquals(TITLES, shown(list));
	}

	@Test
	public void tappingAnItemOpensItsPage() {
		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.NEWS);
		toast(R.string.rss_complete_msg);
		// Row 1 holds the second title, and its page must show that item's title, author line and
		// HTML body.
		tap(group, 1);
		RssDetailView page = Tabs.current(group);
		assertEquals(TITLES.get(1), text(page, R.id.txtTitle));
		assertEquals("Created By:-Tom Walker on [Fri, 14 Dec 2012 15:00:00 +0000]", text(page, R.id.txtCreator));
		String html = shadowOf((WebView) page.findViewById(R.id.webviewRSS)).getLastLoadDataWithBaseURL().data;
		// Only the end of the loaded data is compared, the item's description with its ampersand
		// escaped, so markup placed before it does not matter.
		assertTrue(html, html.endsWith("<p>Our checklist for finding the links that hurt your rank &amp; removing them.</p>"));
	}

	@Test
	public void refreshEmptiesTheListAndLoadsAgain() {
		NewsActivity news = Tabs.current(Tabs.open(Tabs.main(), Tabs.NEWS));
		toast(R.string.rss_complete_msg);
		ListView list = news.findViewById(R.id.listRss);
		news.findViewById(R.id.btnRefresh).performClick();
		// Refresh must empty the list at once, before the new load finishes.
		assertEquals(Collections.emptyList(), shown(list));
		toast(R.string.rss_complete_msg);
		assertEquals(TITLES, shown(list));
	}

	@Test
	public void offlineOrAFailedLoadShowsTheWarningUntilALoadSucceeds() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be put back after the offline phase.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		NewsActivity news = Tabs.current(Tabs.open(Tabs.main(), Tabs.NEWS));
		View warning = news.findViewById(R.id.relativeLayout1);
		toast(R.string.no_internet_connextion);
		assertEquals(View.VISIBLE, warning.getVisibility());

		// the network is back for the device but drops during the load: no connection can be made
		shadowOf(manager).setActiveNetworkInfo(network);
		ProxySelector selector = ProxySelector.getDefault();
		// Every connection is sent through a proxy on local port 1, which the test expects to
		// refuse it, so the load fails while the device still reports a network.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			news.findViewById(R.id.btnRefresh).performClick();
			toast(R.string.internet_gone);
		} finally {
			// Restoring the default selector in finally keeps the broken proxy away from later
			// loads and tests even when the wait fails.
			ProxySelector.setDefault(selector);
		}
		assertEquals(View.VISIBLE, warning.getVisibility());

		news.findViewById(R.id.btnRefresh).performClick();
		toast(R.string.rss_complete_msg);
		assertEquals(View.GONE, warning.getVisibility());
		assertEquals(TITLES, shown((ListView) news.findViewById(R.id.listRss)));
	}

	@Test
	public void backOnNewsShowsTheHeldItemsWithoutALoad() {
		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.NEWS);
		NewsActivity news = Tabs.current(group);
		toast(R.string.rss_complete_msg);
		tap(group, 2);
		// The toast count must not grow after Back, because a new load would toast again.
		int toasts = ShadowToast.shownToastCount();
		Tabs.current(group).onBackPressed();
		NewsActivity back = Tabs.current(group);
		// Back finishes the detail, and finishFromChild starts the News child again from its
		// intent, so a different NewsActivity instance is expected.
		assertNotSame(news, back);
		assertEquals(TITLES, shown((ListView) back.findViewById(R.id.listRss)));
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	private static void toast(int message) {
		final String text = RuntimeEnvironment.getApplication().getString(message);
		Tabs.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void tap(TabGroupActivity group, int position) {
		ListView list = Tabs.<NewsActivity>current(group).findViewById(R.id.listRss);
		// Laying the list out first creates its rows, so getChildAt returns the row to tap.
		shown(list);
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private static String text(RssDetailView page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** Lays the list out as the screen would and gives the titles of its rows. */
	private static List<String> shown(ListView list) {
		// A 480 by 2000 pixel layout is expected to fit every row, so the children list all items.
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			titles.add(((TextView) list.getChildAt(i).findViewById(R.id.textRss)).getText().toString());
		return titles;
	}
}
