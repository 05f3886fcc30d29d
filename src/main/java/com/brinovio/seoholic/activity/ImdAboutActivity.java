package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinovio.seoholic.widget.TabGroupActivity;

/**
 * Tab group that hosts the about us activity
 */
public class ImdAboutActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Rss", new Intent(this, AboutUsActivity.class));

	}
}
