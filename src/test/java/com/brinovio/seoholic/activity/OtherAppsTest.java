/*
 * Opens OtherApplicationActivity from MainActivity's options menu and checks its slide show of
 * other apps. The activity's AsyncTasks are captured instead of run, so the test can show that
 * nothing loads during setup. It then runs the first two tasks on its own threads and checks the
 * images, the animations and a tapped link. Finally it checks that destroying the activity ends
 * the slide thread.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	@Test
	public void menuOpensOtherAppsWhichSlideAndOpenTheirLinks() throws Exception {
		MainActivity main = Tabs.main();
		assertTrue(shadowOf((Activity) main).clickMenuItem(R.id.otherApps));
		Intent started = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(OtherApplicationActivity.class.getName(), started.getComponent().getClassName());
		// the screen's background tasks are held, then run on threads of the test's own
		List<Runnable> tasks = new ArrayList<Runnable>();
		// While this override is set, every executed AsyncTask is added to tasks instead of
		// running.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		ActivityController<OtherApplicationActivity> controller = Robolectric
				.buildActivity(OtherApplicationActivity.class, started).setup();
		Activity apps = controller.get();
		ViewFlipper flipper = (ViewFlipper) apps.findViewById(R.id.flipperOtherApp);
		// the list is not fetched on the UI thread
		assertEquals(0, flipper.getChildCount());
		// Clearing the override lets anything started later run normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		// Task 0 keeps its Thread so the test can later check that it ends after destroy; task 1
		// only has to run.
		Thread slider = new Thread(tasks.get(0));
		slider.start();
		new Thread(tasks.get(1)).start();
		// stubs/data/apps.txt lists four applications, the app itself second.
		Tabs.waitFor(() -> flipper.getChildCount() == 3);
		// Images arrive after their views are added, so the test waits until all three have a
		// drawable.
		Tabs.waitFor(() -> {
			for (int i = 0; i < 3; i++)
				if (((ImageView) flipper.getChildAt(i)).getDrawable() == null)
					return false;
			return true;
		});
		Tabs.waitFor(() -> flipper.getInAnimation() != null);
		assertTrue(flipper.getInAnimation() instanceof TranslateAnimation);
		assertTrue(flipper.getOutAnimation() instanceof TranslateAnimation);
		// When the animations are set, the flipper has moved once, from child 0 to child 1.
		assertEquals(1, flipper.getDisplayedChild());

		flipper.getChildAt(1).performClick();
		Intent view = shadowOf(apps).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.brinovio.rankwatch", view.getDataString());

		// leaving the screen stops the slide show
		controller.destroy();
		// The slider gets ten seconds to notice the destroy and return.
		slider.join(10000);
		assertFalse(slider.isAlive());
	}
}
