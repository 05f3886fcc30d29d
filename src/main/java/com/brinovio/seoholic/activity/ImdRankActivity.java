/*
 * Tab group root that opens RankActivity as its first child under the id "WRank", so the rank
 * screen runs in this tab's stack.
 */
package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinovio.seoholic.widget.TabGroupActivity;

/**
 * Tab group that hosts the rank activity
 */
public class ImdRankActivity extends TabGroupActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("WRank", new Intent(this, RankActivity.class));

	}
}
