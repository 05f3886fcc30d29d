/*
 * Collects a user name and password inside the Report tab group and sends them to a web service
 * through ClientDetailGetter. DataFetcher's client fetcher both builds the request query and
 * parses the reply. On success the returned website list is stored in the application, login state
 * and client details go to the shared Util object, and ReportActivity is started as the tab's next
 * child. ClientResponder shows a blocking spinner and holds the screen orientation while the
 * request runs.
 */
package com.brinovio.seoholic.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.background.ClientDetailGetter;
import com.brinovio.seoholic.datafetcher.ClientDetailFetcher;
import com.brinovio.seoholic.datafetcher.DataFetcher;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.util.ArrayList;

/**
 * Login screen shown in the Report tab while the user is not logged in
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText edituName;
	private EditText edituPass;

	Button btnLogin;
	private Button btnCancle;
	private ClientDetailFetcher fetcher;
	private static final String TAG = LoginActivity.class.getSimpleName();

	/**
	 * Result of the last isSuccess check.
	 */
	private boolean login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// finish() only schedules closing, so the rest of onCreate still runs.
		if (Util.getUtilObj().isLogin()) {
			finish();
		}

		setContentView(R.layout.login_dialog);
		fetcher = DataFetcher.getClientData();
		setUpViews();
	}

	private void setUpViews() {
		edituName = (EditText) findViewById(R.id.edtUserName);
		edituPass = (EditText) findViewById(R.id.edtPassword);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnCancle = (Button) findViewById(R.id.btnCancle);

		btnLogin.setOnClickListener(this);
		btnCancle.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == btnLogin) {
			String name = edituName.getText().toString();
			String pass = edituPass.getText().toString();
			// Both fields must be non-empty before a request is sent; otherwise only a toast is
			// shown.
			if (Util.IsNullOrEmpty(name) || Util.IsNullOrEmpty(pass))
				Toast.makeText(getApplicationContext(),
					"Please Enter correct details.", Toast.LENGTH_LONG).show();
			else
				verifyUser(name, pass);
		} else if (v == btnCancle) {
			// Cancel clears the shared login flag before closing.
			Util.getUtilObj().setLogin(false);
			finish();
		}
	}

	private void verifyUser(String userName, String userPass) {
		// Credentials are stored in Util before the request, so they remain set even if login
		// fails.
		Util.getUtilObj().setUserName(userName);
		Util.getUtilObj().setUserPass(userPass);

		String query = "";
		try {
			// If writeJSON throws, query stays "" and the request URL ends at "?".
			query = fetcher.writeJSON(userName, userPass);
		} catch (Exception e) {
			e.printStackTrace();
		}

		String LOGIN_URL = "https://www.api-host.example/api/client_details/web-service.php?"
				+ query;
		// the query carries the credentials, so it is not logged
		Log.i(TAG, "Sending login request");

		// Offline, only a toast is shown and no request starts.
		if (getLNApplication().isOnline()) {
			ClientDetailGetter detailGetter = new ClientDetailGetter(
					new ClientResponder(), fetcher);
			detailGetter.execute(LOGIN_URL);
		} else {
			getLNApplication().toastMessage(
					getString(R.string.no_internet_connextion));
		}
	}

	private class ClientResponder implements ClientDetailGetter.DetailResponder {
		private ProgressDialog progressDialog;

		@Override
		public void onBegin() {
			// Stops sensor-driven rotation while the request runs; onComplete switches back to
			// sensor orientation.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			progressDialog = new ProgressDialog(getParent());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		public void onComplete(ArrayList<ClientDetail> data) {
			progressDialog.dismiss();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

			// Success sets the login and keyword-load flags and pushes ReportActivity onto the tab
			// group, which requires the parent to be a TabGroupActivity.
			if (isSuccess(data)) {
				Util.getUtilObj().setLogin(true);
				Util.getUtilObj().setLoadkeyword(true);
				Intent edit = new Intent(getParent(), ReportActivity.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"EditActivity", edit);
			} else {
				getLNApplication().toastMessage(
						getString(R.string.login_error_1_wrong));
			}
		}

		private boolean isSuccess(ArrayList<ClientDetail> data) {
			// A null list shows the error toast here and again in onComplete; an empty list shows
			// it only in onComplete. A non-empty list becomes the website list, and the client
			// name and update date are taken from its first entry.
			login = data != null;

			if (login) {
				login = data.size() > 0;
				if (login) {
					getLNApplication().setWebsiteList(data);

					getLNApplication().toastMessage(
							getString(R.string.login_msg_succecc));

					Util.getUtilObj().setClientName(
							data.get(0).getClientName());
					Util.getUtilObj().setDataUpdate(data.get(0).getDate());
				}

			} else {
				getLNApplication().toastMessage(
						getString(R.string.login_error_1_wrong));
			}

			return login;
		}
	}
}
