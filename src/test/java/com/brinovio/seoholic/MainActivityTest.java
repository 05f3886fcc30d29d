/*
 * Starts MainActivity with StubServer running and checks that its tab host has all four tags. It
 * then opens each tab's group and checks the first child it shows: the Rank form, the Report
 * login, the news list and the About screen.
 */
package com.brinovio.seoholic;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinovio.seoholic.activity.AboutUsActivity;
import com.brinovio.seoholic.activity.LoginActivity;
import com.brinovio.seoholic.activity.NewsActivity;
import com.brinovio.seoholic.activity.RankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachTabShowsItsFirstScreen() {
		MainActivity main = Tabs.main();
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		for (String tab : new String[] { "Rank", "Report", "News", "About" })
			assertNotNull(tab, host.getSpecByTag(tab));

		assertTrue(Tabs.current(Tabs.open(main, Tabs.RANK)) instanceof RankActivity);
		// Finding the URL field in the group's current child shows that the Rank layout was really
		// inflated.
		assertNotNull(Tabs.current(Tabs.open(main, Tabs.RANK)).findViewById(R.id.edtUrl));
		assertTrue(Tabs.current(Tabs.open(main, Tabs.REPORT)) instanceof LoginActivity);
		assertTrue(Tabs.current(Tabs.open(main, Tabs.NEWS)) instanceof NewsActivity);
		assertTrue(Tabs.current(Tabs.open(main, Tabs.ABOUT)) instanceof AboutUsActivity);
	}
}
