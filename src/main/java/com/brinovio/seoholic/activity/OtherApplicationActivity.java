/*
 * Shows a flipping banner of other applications fetched as JSON. getOtherApp starts two tasks on
 * the thread pool so they run at the same time. One is a slider that advances the flipper with
 * animations until onDestroy cancels it. The other downloads the list and fills the parallel lists
 * arImage and arLink. On the UI thread, it then adds one ImageView per entry to the flipper, loads
 * each image with AsyncFetchImage and, on click, opens the matching link with a VIEW intent.
 */
package com.brinovio.seoholic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brinovio.seoholic.AdViewAmination;
import com.brinovio.seoholic.AsyncFetchImage;
import com.brinovio.seoholic.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class OtherApplicationActivity extends Activity {

	private ProgressDialog pd;
	public int k = 0;
	private ImageView iv;
	private ViewFlipper flipper;
	/**
	 * arLink and arImage are parallel: index i in each describes the same application.
	 */
	private ArrayList<String> arLink = new ArrayList<String>();
	private ArrayList<String> arImage = new ArrayList<String>();
	private int p;
	private int q;
	private AsyncTask<Void, Void, Void> slider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_app);

		getOtherApp();

	}

	@Override
	protected void onDestroy() {
		// cancel(true) interrupts the slider's sleep; the loop then sees isCancelled() and ends.
		slider.cancel(true);
		super.onDestroy();
	}
	public void getOtherApp() {

		flipper = (ViewFlipper) findViewById(R.id.flipperOtherApp);
		setUpAdSlider(flipper);
		// The list is fetched off the UI thread; the views are added on it once the list is in.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					String strJson = readJson("http://www.company.example/client_details/seo-tidbits.php?applications=true");
					JSONObject jObjectSeoTips = new JSONObject(strJson);

					JSONObject jObjectTipsDetail = jObjectSeoTips.getJSONObject("tips-detail");

					JSONArray jArrayBanners = jObjectTipsDetail.getJSONArray("applications");
			
					// getString throws JSONException when a key is missing, which jumps to the
					// catch and keeps the entries gathered so far.
					for(int i = 0; i < jArrayBanners.length();i++){
				
						String strImage = jArrayBanners.getJSONObject(i).getString("application_img");
						String strLink = jArrayBanners.getJSONObject(i).getString("application_link");				
						// Entries whose application_name is "seoholic" are skipped, so both lists
						// hold only the other applications.
						if(!jArrayBanners.getJSONObject(i).getString("application_name").equals("seoholic")){					
							arImage.add(strImage);
							arLink.add(strLink);					
						}
				
					}
		
				}catch (Exception e){
					// An empty body from readJson makes the JSONObject constructor throw, so the
					// lists stay empty and no views are added.
					e.printStackTrace();
				}
		
		
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				for(p = 0; p < arImage.size(); p++){			
					iv = new ImageView(OtherApplicationActivity.this);
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					iv.setLayoutParams(params);
					flipper.addView(iv);
					// Each image loads in the background into its own ImageView.
					AsyncFetchImage fetchImage = new AsyncFetchImage(iv);
					fetchImage.execute(arImage.get(p));			
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Finds the clicked view's index among the flipper's children and
							// opens arLink at that index. This relies on the views being added in
							// the same order as arLink.
							for (q = 0; q < arLink.size(); q++) {
								if (v == flipper.getChildAt(q)) {
									Intent i = new Intent("android.intent.action.VIEW",
											Uri.parse(arLink.get(q)));
									startActivity(i);
								}
							}
						}
					});
			
				}		
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Joins the body line by line without line breaks, so a body "{\n}" becomes "{}". It returns
	 * an empty string on a non-200 status or an I/O error.
	 */
	public String readJson(String url) {

		// Getting input stream from URL
		StringBuilder builder = new StringBuilder();
		HttpClient client = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		try {
			HttpResponse response = client.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
			} else {
				Log.e("", "Failed to read json file");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closes the connection and with it the response stream
			client.getConnectionManager().shutdown();
		}
		return builder.toString();
	}

	// *****************Ads Animation************

	private void setUpAdSlider(final ViewFlipper flipper) {
		// Kept in a field so that onDestroy can cancel it.
		slider = new AsyncTask<Void, Void, Void>() {
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(OtherApplicationActivity.this);
				pd.setMessage("Loading...");
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setCancelable(false);
				pd.show();
			}

			// Advances the slide show until onDestroy cancels it; the dialog is dismissed after the
			// first cycle
			@Override
			protected Void doInBackground(Void... params) {
				// Each cycle sleeps 4 s, publishes progress to flip on the UI thread, then sleeps
				// 5 s. So the first flip comes after 4 s and later ones every 9 s.
				while (!isCancelled()) {
					try {
						Thread.sleep(4000);
						publishProgress();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					try {
						Thread.sleep(5000);
						pd.dismiss();
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

			}

			@Override
			protected void onProgressUpdate(Void... values) {
				super.onProgressUpdate(values);
				// onProgressUpdate runs on the UI thread, which is why the flip happens here and
				// not in doInBackground.
				mySlideShow(flipper);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void mySlideShow(ViewFlipper flipper) {
		// A new animation object is made for each step, and its in and out animations are set
		// before showNext.
		AdViewAmination animationObj = new AdViewAmination();
		flipper.setInAnimation(animationObj.getInAnimation());
		flipper.setOutAnimation(animationObj.getOutAnimation());
		flipper.showNext();
	}
}
