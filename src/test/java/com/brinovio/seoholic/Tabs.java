package com.brinovio.seoholic;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brinovio.seoholic.widget.TabGroupActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import stubs.ShadowLocalActivityManager;
import stubs.StubServer;

/**
 * Starts the app as its launcher does and opens a tab's group the way the tab host would.
 */
public final class Tabs {

	public static final int RANK = 0, REPORT = 1, NEWS = 2, ABOUT = 3;

	private Tabs() {
	}

	public static MainActivity main() {
		StubServer.start();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Selects the tab and starts its content, the current tab spec's intent, as MainActivity's child. */
	public static TabGroupActivity open(MainActivity main, int tab) {
		main.getTabHost().setCurrentTab(tab);
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getCurrentTabSpec()))
				.getContentAsIntent();
		return (TabGroupActivity) ShadowLocalActivityManager.startChild(main, intent).get();
	}

	/** The child the group shows now. (Shadows of MainActivity and the groups: shadowOf((Activity) x).) */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T current(TabGroupActivity group) {
		return (T) group.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until the condition holds, for background work to finish. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("condition not met in time");
	}
}
