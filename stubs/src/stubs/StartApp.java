package stubs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.widget.TabGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Starts the app under Robolectric, its host here, with the stand-in servers, as the launcher
 * would: MainActivity with its four tabs and the first tab's screen, and prints what they show.
 * Run it with the command in README.md; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		StubServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowTabHost host = Shadow.extract(main.getTabHost());
		StringBuilder out = new StringBuilder("MainActivity tabs:");
		for (String tab : new String[] { "Rank", "Report", "News", "About" })
			if (host.getSpecByTag(tab) != null)
				out.append(' ').append(tab);
		Intent first = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getCurrentTabSpec())).getContentAsIntent();
		TabGroupActivity group = (TabGroupActivity) ShadowLocalActivityManager.startChild(main, first).get();
		out.append("\nTab ").append(main.getTabHost().getCurrentTabTag()).append(" shows ")
				.append(group.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName()).append(':');
		describe(group.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]").toString();
			out.append("\n  ").append(view.getClass().getSimpleName()).append(": ").append(shown.replaceAll("\\s+", " ").trim());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				describe(group.getChildAt(i), out);
		} else {
			out.append("\n  ").append(view.getClass().getSimpleName());
		}
	}
}
