/*
 * Shows keyword rows for one website, chosen by index, together with a spinner listing every
 * website held by LNApplication. It also shows up to five date headers and Email and Download
 * buttons. The WEBSITE_ID extra sets the id field, which indexes both app.getKeyworddetail() and
 * app.getWebsiteList(), so those two lists must stay aligned. Picking a spinner item replaces id
 * and the list adapter. The buttons then check the chosen site's download URL for being empty and
 * for a file type. A URL that passes opens EmailActivity inside the tab group or starts
 * FileDownloadService.
 */
package com.brinovio.seoholic.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.adapter.KeywordAdapter;
import com.brinovio.seoholic.background.FileDownloadService;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailActivity extends ListActivity implements View.OnClickListener {

	private static final String TAG = DetailActivity.class.getSimpleName();
	private View viewToLoad;
	/**
	 * Index of the current site, shared by the keyword lists, the website list and the spinner
	 * position. It is set from the intent and then updated by spinner picks.
	 */
	private int id;

	private Button btnDownload;
	private Button btnEmail;

	private KeywordAdapter adapter;
	private SpinnerListAdapter spinnerAdapter;
	private Spinner spinnerList;
	private LNApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is inflated with the parent's context and kept, so setUpViews can find the
		// spinner through it.
		viewToLoad = LayoutInflater.from(getParent()).inflate(
				R.layout.package_detail, null);
		setContentView(viewToLoad);

		app = (LNApplication) getApplication();
		// getInt returns 0 when the key is missing; getExtras() returns null if the intent has no
		// extras at all.
		id = getIntent().getExtras().getInt("WEBSITE_ID");

		// Must run after app and id are set, because it reads app.getKeyworddetail().get(id).
		setUpViews();

		adapter = new KeywordAdapter(getApplicationContext(), id,
				app.getKeyworddetail());
		setListAdapter(adapter);

		spinnerAdapter = new SpinnerListAdapter();
		spinnerList.setAdapter(spinnerAdapter);
		// Starts the spinner on the site passed in, so spinner positions line up with list
		// indexes.
		spinnerList.setSelection(id, true);
		spinnerList
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

						adapter.forceReload();
						// Email and Download act on the picked site.
						DetailActivity.this.id = position;

						adapter = new KeywordAdapter(getParent(), position,
								app.getKeyworddetail());
						setListAdapter(adapter);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Keeps the list reference returned by app.getWebsiteList() when it is built, so each position
	 * equals an index into that list.
	 */
	public class SpinnerListAdapter extends BaseAdapter {
		private List<ClientDetail> siteList;

		public SpinnerListAdapter() {
			siteList = app.getWebsiteList();
		}

		public void forceReload() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return siteList.size();
		}

		@Override
		public Object getItem(int position) {
			return siteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates through the static MainActivity.ctx and ignores convertView. A null name
			// leaves the layout's default text showing.
			View view = LayoutInflater.from(MainActivity.ctx).inflate(
					R.layout.spinner_item_display, null);
			TextView websiteName = (TextView) view
					.findViewById(R.id.spinnerItem);
			if (siteList.get(position).getName() != null) {
				websiteName.setText(siteList.get(position).getName());
				websiteName.setTextColor(Color.BLACK);
				// Only the closed spinner is forced to one line; rows in the drop-down may wrap.
				websiteName.setSingleLine(true);
			}
			return view;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(MainActivity.ctx).inflate(
					R.layout.spinner_dropdown_display, null);
			TextView websiteName = (TextView) view
					.findViewById(R.id.spinnerDropDownItem);
			if (siteList.get(position).getName() != null) {
				websiteName.setText(siteList.get(position).getName());
				websiteName.setTextColor(Color.BLACK);
			}

			return view;
		}
	}

	/**
	 * Parses trimmed yyyy-MM-dd text and reformats it as the short month name, a newline, a space
	 * and the two-digit day, using the default locale.
	 */
	private CharSequence getDate(int position, String listDate) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = df.parse(listDate.trim());
		} catch (ParseException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new SimpleDateFormat("MMM\n dd").format(date);
	}

	private void setUpViews() {
		spinnerList = (Spinner) viewToLoad.findViewById(R.id.spinner);
		btnDownload = (Button) findViewById(R.id.btnDownload);
		btnEmail = (Button) findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(this);
		btnDownload.setOnClickListener(this);
		TextView txtDate1, txtDate2, txtDate3, txtDate4, txtDate5;
		txtDate1 = (TextView) findViewById(R.id.keywordDate1);
		txtDate2 = (TextView) findViewById(R.id.keywordDate2);
		txtDate3 = (TextView) findViewById(R.id.keywordDate3);
		txtDate4 = (TextView) findViewById(R.id.keywordDate4);
		txtDate5 = (TextView) findViewById(R.id.keywordDate5);

		ArrayList<String> listDate = new ArrayList<String>();
		// use the dates of the first keyword that has any
		for (Keyword k : app.getKeyworddetail().get(id)) {
			if (k.getDate().size() > 0) {
				listDate = k.getDate();
				break;
			}
		}
		// If no keyword has dates, all five headers keep their layout text and stay visible.
		if (listDate.size() > 0) {
			// Headers run newest first from the end of the list. With three dates a, b, c,
			// txtDate1 shows c, txtDate2 shows b and txtDate3 shows a, while txtDate4 and txtDate5
			// are hidden.
			txtDate1.setText(listDate.size() >= 1 ? getDate(1,
					listDate.get(listDate.size() - 1)) : setVisibility(txtDate1));
			txtDate2.setText(listDate.size() >= 2 ? getDate(2,
					listDate.get(listDate.size() - 2)) : setVisibility(txtDate2));
			txtDate3.setText(listDate.size() >= 3 ? getDate(3,
					listDate.get(listDate.size() - 3)) : setVisibility(txtDate3));
			txtDate4.setText(listDate.size() >= 4 ? getDate(4,
					listDate.get(listDate.size() - 4)) : setVisibility(txtDate4));
			txtDate5.setText(listDate.size() >= 5 ? getDate(5,
					listDate.get(listDate.size() - 5)) : setVisibility(txtDate5));
		}
	}

	/**
	 * Hides the view and returns empty text, so it can sit in the else branch of the conditional
	 * expressions above.
	 */
	private CharSequence setVisibility(TextView textView) {
		textView.setVisibility(View.GONE);
		return "";
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		v.setSelected(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter is always assigned in onCreate, which runs before onResume.
		adapter.forceReload();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnEmail:
			// Both buttons run the same checks in order: online, URL not empty, then URL
			// containing one of the accepted extensions anywhere in its text. Any match counts, so
			// a URL with "xlsx" passes because it also contains "xls".
			if (app.isOnline()) {
				if (Util.IsNullOrEmpty(app.getWebsiteList().get(id)
						.getDownloadUrl())) {
					Toast.makeText(DetailActivity.this.getApplicationContext(),
							R.string.download_error_report_not_available,
							Toast.LENGTH_LONG).show();
				} else if (Util.getUtilObj().IsContainAppropriateFormat(
						app.getWebsiteList().get(id).getDownloadUrl())) {
					// EmailActivity runs inside the tab group and receives the current site index
					// as WID.
					Intent intent = new Intent(DetailActivity.this.getParent(),
							EmailActivity.class);
					TabGroupActivity parentActivity = (TabGroupActivity) this
							.getParent();
					intent.putExtra("WID", id);
					Toast.makeText(getApplicationContext(),
							"Choose your Email Provider ...", Toast.LENGTH_LONG)
							.show();
					parentActivity.startChildActivity("EmailActivity", intent);
				} else {
					Toast.makeText(DetailActivity.this.getApplicationContext(),
							R.string.download_error_report_not_available,
							Toast.LENGTH_LONG).show();
				}
			} else
				app.toastMessage(getString(R.string.internet_connection_error));
			break;
		case R.id.btnDownload:
			if (app.isOnline()) {
				if (Util.IsNullOrEmpty(app.getWebsiteList().get(id)
						.getDownloadUrl())) {
					Toast.makeText(DetailActivity.this.getApplicationContext(),
							R.string.download_error_report_not_available,
							Toast.LENGTH_LONG).show();
				} else if (Util.getUtilObj().IsContainAppropriateFormat(
						app.getWebsiteList().get(id).getDownloadUrl())) {
					// The service is given only the URL; the download itself happens in
					// FileDownloadService.
					Intent service = new Intent(this,
							FileDownloadService.class);
					service.putExtra("URL", app
							.getWebsiteList().get(id).getDownloadUrl());
					startService(service);
					Log.i(TAG,
							""
									+ app.getWebsiteList().get(id)
											.getDownloadUrl());
				} else {
					Toast.makeText(DetailActivity.this.getApplicationContext(),
							R.string.download_error_report_not_available,
							Toast.LENGTH_LONG).show();
				}
			} else
				app.toastMessage(getString(R.string.internet_connection_error));
			break;
		}
	}

}
