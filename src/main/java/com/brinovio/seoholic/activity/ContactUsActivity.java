package com.brinovio.seoholic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.brinovio.seoholic.R;

/**
 * Wires three buttons. Two of them open a web profile page with ACTION_VIEW, but only while the
 * device reports an active network that is both available and connected. Otherwise they show a
 * short toast instead. The third button shows a dialog that is translucent, has no title and can
 * be cancelled.
 */
public class ContactUsActivity extends Activity {

	private Button btnTwitter, btnFacebook, btnSkype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		btnSkype = (Button) findViewById(R.id.btnSkype);

		btnTwitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				// getActiveNetworkInfo returns null when there is no network, so the null test
				// must come first for the && short-circuit to guard the later calls. Each call
				// queries the manager again.
				if (conMgr.getActiveNetworkInfo() != null
						&& conMgr.getActiveNetworkInfo().isAvailable()
						&& conMgr.getActiveNetworkInfo().isConnected()) {
					// The http URI is handed to whatever app handles web links. If none is
					// installed, startActivity throws ActivityNotFoundException.
					Intent viewTwitter = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.twitter.com/brightsprout"));
					startActivity(viewTwitter);
				} else {
					// The toast uses the application context, so it does not depend on this
					// activity staying in the foreground.
					Toast.makeText(
							ContactUsActivity.this.getApplicationContext(),
							"We can't work without Internet connection :(",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnFacebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same three-step connectivity check as the other link button, including the null
				// test first.
				ConnectivityManager conMgrFB = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				if (conMgrFB.getActiveNetworkInfo() != null
						&& conMgrFB.getActiveNetworkInfo().isAvailable()
						&& conMgrFB.getActiveNetworkInfo().isConnected()) {
					Intent viewFacebook = new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://www.facebook.com/brightsprout"));
					startActivity(viewFacebook);
				} else {
					Toast.makeText(
							ContactUsActivity.this.getApplicationContext(),
							"We can't work without Internet connection :(",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		btnSkype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Creating a new Dialog on each tap means repeated taps can stack several copies
				// of it.
				Dialog dialog = new Dialog(ContactUsActivity.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				// The no-title window feature must be requested before setContentView, or the
				// framework throws.
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.skype_dialog);
				// Cancelable lets the back key or an outside touch dismiss the dialog.
				dialog.setCancelable(true);
				dialog.show();
			}
		});
	}
}
