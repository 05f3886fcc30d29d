package com.brinovio.seoholic;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.brinovio.seoholic.activity.ImdAboutActivity;
import com.brinovio.seoholic.activity.ImdRankActivity;
import com.brinovio.seoholic.activity.ImdReportActivity;
import com.brinovio.seoholic.activity.ImdRssFeed;
import com.brinovio.seoholic.activity.OtherApplicationActivity;

/**
 * The launcher: four tabs, Rank, Report, News and About, each hosting its tab group.
 */
public class MainActivity extends TabActivity {

	public static Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		TabHost tabHost = getTabHost();
		addTab(tabHost, "Rank", R.drawable.tab_rank, ImdRankActivity.class);
		addTab(tabHost, "Report", R.drawable.tab_report, ImdReportActivity.class);
		addTab(tabHost, "News", R.drawable.tab_news, ImdRssFeed.class);
		addTab(tabHost, "About", R.drawable.tab_about, ImdAboutActivity.class);
		tabHost.setCurrentTab(0);
	}

	private void addTab(TabHost tabHost, String label, int icon, Class<?> group) {
		tabHost.addTab(tabHost.newTabSpec(label)
				.setIndicator(label, getResources().getDrawable(icon))
				.setContent(new Intent(this, group)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menus, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.otherApps) {
			startActivity(new Intent(this, OtherApplicationActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
