/*
 * Offers three image buttons. About and Service open AbtDtailActivity inside the enclosing
 * TabGroupActivity, each passing its own CONTENT value, and AbtDtailActivity turns that value into
 * the name of a local page. Contact Us starts ContactUsActivity as an ordinary activity, outside
 * the tab group.
 */
package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.widget.TabGroupActivity;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	private ImageButton btnService;
	private ImageButton btnAbout;
	private ImageButton btnContactUs;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_page);
		setUpViews();
	}
	
	private void setUpViews(){
		btnService = (ImageButton)findViewById(R.id.btnService);
		btnAbout = (ImageButton)findViewById(R.id.btnAbout);
		btnContactUs = (ImageButton)findViewById(R.id.btnContactUs);
		
		btnService.setOnClickListener(this);
		btnAbout.setOnClickListener(this);
		btnContactUs.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAbout:
			// getParent() must be a TabGroupActivity, or the cast on the next line throws
			// ClassCastException.
			Intent aboutIntent = new Intent(getParent(), AbtDtailActivity.class);
			aboutIntent.putExtra("CONTENT", "aboutus");
			((TabGroupActivity)getParent()).startChildActivity("RssDetailView", aboutIntent);
			break;
		case R.id.btnService:
			Intent serviceIntent = new Intent(getParent(), AbtDtailActivity.class);
			serviceIntent.putExtra("CONTENT", "services");
			((TabGroupActivity)getParent()).startChildActivity("RssDetailView", serviceIntent);
			break;
		case R.id.btnContactUs:
			Intent contactusIntent = new Intent(getParent(), ContactUsActivity.class);
			startActivity(contactusIntent);
			break;
		default:
			break;
		}
	}
	
	@Override 
	public void onBackPressed() {
		// finish() runs after the default back handling, so this activity is finished whatever the
		// parent does.
		super.onBackPressed();
		finish();
	}
	
}
