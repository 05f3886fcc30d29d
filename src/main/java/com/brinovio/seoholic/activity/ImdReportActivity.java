package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.widget.TabGroupActivity;

/**
 * This activity checks for login activity also switches to report activity if
 * user is logged in
 */
public class ImdReportActivity extends TabGroupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Util.getUtilObj().isLogin()) {
			startChildActivity("Report", new Intent(this, ReportActivity.class));
		} else {
			startChildActivity("LogIn", new Intent(this, LoginActivity.class));
		}

	}
}
