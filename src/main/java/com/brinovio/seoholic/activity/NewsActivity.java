/*
 * Shows RSS news items from a list held by the application object, filling it from the network or
 * from cached details. On first creation with an empty list, it registers an empty list and starts
 * an RssLoder when online; otherwise it shows a warning banner and a toast. With cached items, it
 * refills the shared list from Util's stored details and sorts it. RssLoadListner gets the
 * loader's callbacks to add items, show progress, swap adapters and set the interrupted flag. Row
 * clicks open RssDetailView as a child of the tab group.
 */
package com.brinovio.seoholic.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.adapter.RssAdapter;
import com.brinovio.seoholic.adapter.Rsslistadapter;
import com.brinovio.seoholic.background.RssLoder;
import com.brinovio.seoholic.rss.RssDetails;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.util.ArrayList;
import java.util.Collections;

public class NewsActivity extends TabGroupActivity 
{
	private View viewToLoad;
	private ListView listView;
	private Button btnRefresh;
	private static final String TAG = NewsActivity.class.getSimpleName();
	public ArrayList<RssDetails> listRss;
	public boolean loadflag= true;
	private Rsslistadapter rssAdapter;	
	/**
	 * Static, so it is replaced each time setUpViews runs; the listener callbacks reach it through
	 * this field.
	 */
	public static RssAdapter adapter;

	private RelativeLayout warning;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Inflated with the hosting parent activity's inflater, as the progress dialog in onBegin
		// is also built on getParent().
		viewToLoad = LayoutInflater.from(getParent()).inflate(R.layout.rss_view, null);
		setContentView(viewToLoad);
		warning = (RelativeLayout) this.findViewById(R.id.relativeLayout1);
		warning.setVisibility(View.GONE);
		listRss = new ArrayList<RssDetails>();
		if(getLNApplication().getRssList() == null || getLNApplication().getRssList().size()== 0)
		{
			if(getLNApplication().isOnline())
			{
				// The empty list is registered before loading so that publicProgress can append to
				// it through getRssList().
				getLNApplication().setRssList(listRss);
				new RssLoder(new RssLoadListner()).execute();
			}
			else
			{
				warning.setVisibility(View.VISIBLE);
				// Registered even when offline, so getRssList() is non-null when the refresh
				// handler later calls clear() on it.
				getLNApplication().setRssList(listRss);
				Toast.makeText(getApplicationContext(), R.string.no_internet_connextion, Toast.LENGTH_LONG).show();
			}
		}
		else
		{
			warning.setVisibility(View.GONE);
			if(Util.getUtilObj().getRestDetails()!=null)
			{
				ArrayList<RssDetails> data=Util.getUtilObj().getRestDetails();
				// Clearing and refilling keeps the same list object the application already holds.
				// Collections.sort then orders it by RssDetails' natural ordering.
				getLNApplication().getRssList().clear();
				getLNApplication().getRssList().addAll(data);
				Collections.sort(getLNApplication().getRssList());


			}

		}
		// The interrupted flag is set when a load ends without success. It makes the warning
		// reappear even when the activity is recreated with items already cached.
		if(getLNApplication().isInterrupted())
		{
			warning.setVisibility(View.VISIBLE);
		}
		setUpViews();
	}
	private void setUpViews() 
	{
		listView = (ListView) findViewById(R.id.listRss);
		adapter = new RssAdapter(
				getApplicationContext(),
				getLNApplication());
		listView.setAdapter(adapter);

		// Restores the row last clicked, which the click handler stores with setSpinnerPos.
		listView.setSelection(getLNApplication().getSpinnerPos());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getParent(), RssDetailView.class);
				// The extras come from the loader's static rssDetails list, indexed by the clicked
				// row position.
				intent.putExtra("Description", RssLoder.rssDetails.get(position).getDescription());
				getLNApplication().setSpinnerPos(position);
				intent.putExtra("Creator", RssLoder.rssDetails.get(position).getCreator());
				intent.putExtra("PUBDATE", RssLoder.rssDetails.get(position).getPub_date());
				intent.putExtra("Title", RssLoder.rssDetails.get(position).getTitle());
				((TabGroupActivity)getParent()).startChildActivity("RssDetailView", intent);

			}
		});

		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnRefresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(getLNApplication().isOnline())
				{
					// Old rows are cleared and the adapter is reloaded before the new load, so
					// publicProgress appends onto an empty list.
					getLNApplication().getRssList().clear();
					adapter.forceReload();
					new RssLoder(new RssLoadListner()).execute();
					warning.setVisibility(View.GONE);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "I a@ on Resume");
	}

	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}
	private class RssLoadListner implements RssLoder.RssLoadResponder
	{
		private ProgressDialog progressDialog;
		private String TAG= RssLoadListner.class.getSimpleName();
		public void onBegin() 
		{
			// Rotation is locked for the whole load and unlocked at the end of onComplete. This
			// keeps this activity instance, whose views the listener updates, in place.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
			Toast.makeText(getApplicationContext(),R.string.rss_feed_wait_msg, Toast.LENGTH_LONG).show();
			progressDialog = new ProgressDialog(getParent());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void publicProgress(RssDetails rss) 
		{		
			// An item is kept only while the device is online; otherwise it is dropped with a
			// toast. The dialog is dismissed on the first kept item, so rows show as they arrive.
			if (getLNApplication().isOnline())
			{
				getLNApplication().getRssList().add(rss);
				adapter.forceReload();			
				getLNApplication().setInterrupted(false);
				warning.setVisibility(View.GONE);
				Log.i(TAG, "Data SetChanged");
				progressDialog.dismiss();
			}
			else
			{
				Toast.makeText(getApplicationContext(),	"Internet Connection Ran out", Toast.LENGTH_LONG).show();
			}
		}
		@Override
		public void onComplete(boolean result) {
			Log.i(TAG, "OnComplete");
			progressDialog.dismiss();
			Log.e("results", result+"");
			if(result==true)
			{						
				getLNApplication().setInterrupted(false);
				Toast.makeText(getApplicationContext(),R.string.rss_complete_msg, Toast.LENGTH_LONG).show();
				loadflag=false;
				Log.e("array size before ", adapter.getCount()+"");
				// On success the list view switches to a Rsslistadapter over the loader's
				// rssDetails. The RssAdapter field is still reloaded after the shared list is
				// sorted.
				rssAdapter = new Rsslistadapter(getApplicationContext(), RssLoder.rssDetails, getLNApplication());
				listView.setAdapter(rssAdapter);
				Log.e("array size after ", adapter.getCount()+"");
				Log.i(TAG, "Data SetChanged");
				Collections.sort(getLNApplication().getRssList());
				adapter.forceReload();
				Log.i(TAG, "Data Shortted");
				warning.setVisibility(View.GONE);
			}
			else
			{
				Toast.makeText(getApplicationContext(),R.string.internet_gone, Toast.LENGTH_LONG).show();
				loadflag=true;
				// After a failure the interrupted flag stays true until a later load succeeds, so
				// the warning stays visible.
				getLNApplication().setInterrupted(true);
				warning.setVisibility(View.VISIBLE);
			}
			// Runs on both outcomes, so the lock set in onBegin is always released here.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}	
	}
}
