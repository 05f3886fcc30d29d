package com.brinovio.seoholic.activity;

import android.app.Activity;

import com.brinovio.seoholic.LNApplication;

/**
 * Gives subclasses typed access to the application object, which must be an LNApplication or the
 * cast throws.
 */
public class BaseActivity extends Activity {

	public LNApplication getLNApplication() {
		return (LNApplication) getApplication();
	}
}
