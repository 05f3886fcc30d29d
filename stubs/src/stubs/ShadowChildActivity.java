package stubs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stand-in for the host's finishing of a child activity under Robolectric, whose own finish() only
 * marks the activity finished: as on a device, a child's finish() reaches its parent's
 * finishFromChild, so that a tab group shows the child below it again. Group and Tabs carry it to
 * activity groups and tab activities, in place of Robolectric's shadows of those.
 */
@Implements(Activity.class)
public class ShadowChildActivity extends ShadowActivity {

	@RealObject
	private Activity activity;

	@Implementation
	@Override
	protected void finish() {
		super.finish();
		Activity parent = activity.getParent();
		if (parent != null)
			parent.finishFromChild(activity);
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ShadowChildActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends Group {

		@RealObject
		private TabActivity tabActivity;
		private TabHost tabHost;

		@Implementation
		protected TabHost getTabHost() {
			if (tabHost == null)
				tabHost = new TabHost(tabActivity);
			return tabHost;
		}

		@Implementation
		protected TabWidget getTabWidget() {
			return getTabHost().getTabWidget();
		}
	}
}
