package stubs;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the host's LocalActivityManager under Robolectric, whose real one cannot launch
 * activities on SDK 35. A child is built with Robolectric's ActivityController, given the group as
 * parent and run to resumed without being made visible, so that its window can be shown inside
 * the group.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

	@RealObject
	private LocalActivityManager realManager;
	private final Map<String, ActivityController<? extends Activity>> children = new LinkedHashMap<>();
	private String currentId;

	/** Builds and resumes the activity that the intent names, as a child of parent. */
	@SuppressWarnings("unchecked")
	public static ActivityController<? extends Activity> startChild(Activity parent, Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class
					.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
			Activity child = controller.get();
			Shadows.shadowOf(child).setParent(parent);
			ReflectionHelpers.setField(Activity.class, child, "mParent", parent);
			controller.create().start().postCreate(null).resume();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Implementation
	protected Window startActivity(String id, Intent intent) {
		destroyActivity(id, true);
		Activity parent = ReflectionHelpers.getField(realManager, "mParent");
		ActivityController<? extends Activity> controller = startChild(parent, intent);
		children.put(id, controller);
		currentId = id;
		return controller.get().getWindow();
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		ActivityController<? extends Activity> controller = children.remove(id);
		if (controller == null)
			return null;
		controller.pause().stop().destroy();
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getCurrentActivity() {
		ActivityController<? extends Activity> controller = children.get(currentId);
		return controller == null ? null : controller.get();
	}

	@Implementation
	protected String getCurrentId() {
		return currentId;
	}

	@Implementation
	protected Activity getActivity(String id) {
		ActivityController<? extends Activity> controller = children.get(id);
		return controller == null ? null : controller.get();
	}
}
