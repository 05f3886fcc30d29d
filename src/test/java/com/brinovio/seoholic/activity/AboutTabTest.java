/*
 * Exercises the About tab and the screens it leads to. The first test taps About and then Services
 * in a freshly opened tab and checks that each detail screen sits inside the group and loads the
 * matching asset page. It also checks that Contact Us starts as a separate activity. The second
 * test drives ContactUsActivity with and without a network, and the third expands each section of
 * AboutActivity's list.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {

	@Test
	public void aboutAndServiceShowTheirPagesInTheTabAndContactUsOpens() throws Exception {
		MainActivity main = Tabs.main();
		String[][] pages = { { "aboutus", "nurture it into a  solution" }, { "services", "Reputation management" } };
		int[] buttons = { R.id.btnAbout, R.id.btnService };
		for (int i = 0; i < 2; i++) {
			TabGroupActivity group = Tabs.open(main, Tabs.ABOUT);
			Tabs.current(group).findViewById(buttons[i]).performClick();
			Activity detail = Tabs.current(group);
			assertTrue(detail instanceof AbtDtailActivity);
			// startChildActivity sets the child window's decor view as the group's content, so the
			// detail's decor view must hang under the group's content view rather than under a
			// window of its own.
			assertSame(group.findViewById(android.R.id.content), detail.getWindow().getDecorView().getParent());
			assertEquals("file:///android_asset/" + pages[i][0] + ".htm",
					shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
			// The shadow WebView only records the URL, so the page text is checked by reading the
			// same asset file.
			try (InputStream in = detail.getAssets().open(pages[i][0] + ".htm")) {
				assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(pages[i][1]));
			}
		}
		Tabs.current(Tabs.open(main, Tabs.ABOUT)).findViewById(R.id.btnContactUs).performClick();
		// Contact Us is not pushed into the tab group; it shows up as an ordinary start recorded
		// on the application.
		assertEquals(ContactUsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void contactUsOpensProfilesOnlineAndShowsSkype() {
		Activity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		int[] buttons = { R.id.btnTwitter, R.id.btnFacebook };
		String[] profiles = { "http://www.twitter.com/brightsprout", "http://www.facebook.com/brightsprout" };
		for (int i = 0; i < 2; i++) {
			contact.findViewById(buttons[i]).performClick();
			Intent view = shadowOf(contact).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(profiles[i], view.getDataString());
		}
		// With no active network, each profile button must warn with a toast and start nothing.
		shadowOf((ConnectivityManager) contact.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int button : buttons) {
			ShadowToast.reset();
			contact.findViewById(button).performClick();
			assertEquals("We can't work without Internet connection :(", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(contact).getNextStartedActivity());
		}
		contact.findViewById(R.id.btnSkype).performClick();
		Dialog skype = ShadowDialog.getLatestDialog();
		assertTrue(skype.isShowing());
		assertTrue(shadowOf(skype.getWindow().getDecorView()).innerText().contains("Skype: brightsprout"));
	}

	@Test
	public void aboutSectionsExpandToTheirTexts() {
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) about.findViewById(R.id.aboutList);
		String[] texts = { "holistic solutions", "Social Media Optimization", "Chat with us on Skype" };
		for (int group = 0; group < texts.length; group++) {
			assertTrue(list.expandGroup(group));
			// Idling the main looper lets the list rebuild its rows after the expansion before the
			// child row is read.
			shadowOf(Looper.getMainLooper()).idle();
			// Only the group just expanded is open, so its child sits at flat position group + 1,
			// just below its header. Collapsing it afterwards keeps that true for the next group.
			TextView text = (TextView) list.getChildAt(group + 1).findViewById(R.id.aboutContent);
			assertTrue(text.getText().toString().contains(texts[group]));
			list.collapseGroup(group);
		}
	}
}
