package stubs;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the host's finishing of a child activity under Robolectric, whose own finish() only
 * marks the activity finished: as on a device, a child's finish() reaches its parent's
 * finishFromChild, so that a tab group shows the child below it again. showDialog(id, args) and
 * removeDialog are the framework's own, which build a dialog through onCreateDialog(id, args)
 * (Robolectric's call onCreateDialog(id) only). Group and Tabs carry this to activity groups and
 * tab activities, in place of Robolectric's shadows of those.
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

	@Implementation
	protected boolean showDialog(int id, Bundle args) {
		return reflector(Framework.class, activity).showDialog(id, args);
	}

	@Implementation
	protected void removeDialog(int id) {
		reflector(Framework.class, activity).removeDialog(id);
	}

	@ForType(Activity.class)
	interface Framework {
		@Direct
		boolean showDialog(int id, Bundle args);

		@Direct
		void removeDialog(int id);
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
