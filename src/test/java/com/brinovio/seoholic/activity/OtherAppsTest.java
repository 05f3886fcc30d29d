package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	@Test
	public void menuOpensOtherAppsWhichSlideAndOpenTheirLinks() {
		MainActivity main = Tabs.main();
		assertTrue(shadowOf((Activity) main).clickMenuItem(R.id.otherApps));
		Intent started = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(OtherApplicationActivity.class.getName(), started.getComponent().getClassName());
		Activity apps = Robolectric.buildActivity(OtherApplicationActivity.class, started).setup().get();
		ViewFlipper flipper = (ViewFlipper) apps.findViewById(R.id.flipperOtherApp);
		// stubs/data/apps.txt lists four applications, the app itself second.
		assertEquals(3, flipper.getChildCount());
		Tabs.waitFor(() -> {
			for (int i = 0; i < 3; i++)
				if (((ImageView) flipper.getChildAt(i)).getDrawable() == null)
					return false;
			return true;
		});
		Tabs.waitFor(() -> flipper.getInAnimation() != null);
		assertTrue(flipper.getInAnimation() instanceof TranslateAnimation);
		assertTrue(flipper.getOutAnimation() instanceof TranslateAnimation);
		assertEquals(1, flipper.getDisplayedChild());

		flipper.getChildAt(1).performClick();
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.brinovio.rankwatch", view.getDataString());
	}
}
