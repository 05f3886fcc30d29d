/*
 * Shows an SEO report for one URL as a three-group expandable list, and can export the report as a
 * CSV file attached to an email. When started with the "flag" extra while the Util reload setting
 * is on, it runs UrlDetailFetcher and builds the list only after the fetch succeeds; otherwise it
 * builds the list at once from data already held. The adapter, the "Site Info" dialog and the CSV
 * export all read the same SiteDecription, SiteStatisticsRecord and SiteSocialRecord singletons.
 * The activity runs inside a TabGroupActivity, so dialogs, inflaters and child activities use
 * getParent() as their context or host.
 */
package com.brinovio.seoholic.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVWriter;

import com.brinovio.seoholic.AsyncFetchImage;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.background.UrlDetailFetcher;
import com.brinovio.seoholic.rank.details.SiteDecription;
import com.brinovio.seoholic.rank.details.SiteSocialRecord;
import com.brinovio.seoholic.rank.details.SiteStatisticsRecord;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class UrlDetailActivity extends BaseActivity {
	private String url,tmp;
	private View viewToLoad;
	/**
	 * Taken from the "flag" extra, it decides whether a fetch may start in onCreate and whether
	 * the add button simply finishes or opens RankActivity inside the tab group.
	 */
	private boolean flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website_detail);
		Intent currentIntent = getIntent();
		// The extras bundle must exist and hold a non-null "URL", because the replace calls below
		// dereference it straight away.
		url=currentIntent.getExtras().getString("URL");
		tmp=url.replace("www.", "");
		tmp=tmp.replace(".com", "");
		TextView _url=(TextView)this.findViewById(R.id.txtUrl);
		flag=currentIntent.getExtras().getBoolean("flag");
		// Both conditions are needed to fetch. In every other case the singletons are assumed to
		// be filled already, and the shown URL comes from Util instead of the extra; tmp is still
		// derived from the extra.
		if((flag) && (Util.getUtilObj().isLoadWebAgain()))
		{
			// Both Util settings are written before the fetch is started.
			Util.getUtilObj().setWebsiteFlag(false);
			Util.getUtilObj().setLoadWebAgain(true);
			// setUpViews is not called here; UrlDetailListner.onComplete calls it after a
			// successful fetch, so the adapter reads filled singletons.
			loadData(url);
		}
		else
		{	
			setUpViews();
			url=String.valueOf(Util.getUtilObj().getWebSiteUrl());

		}
		// In the fetch path this runs right after the fetch is started, so the header shows the
		// requested URL while loading.
		_url.setText(url);
	}
	private void loadData(String url) 
	{
		// Each fetch gets a new listener. That listener owns the progress dialog and the
		// orientation lock for this download.
		new UrlDetailFetcher(new UrlDetailListner()).execute(url);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Nothing extra is stored, so on re-creation url, tmp and flag are read again from the
		// intent in onCreate.
		super.onSaveInstanceState(outState);
	}
	private void setUpViews()
	{
		// The adapter takes the three singleton instances when it is built, so it should be
		// created only after their data is in place.
		MyExpandableListAdapter mAdapter=new MyExpandableListAdapter();
		ExpandableListView expandableListView=(ExpandableListView)findViewById(R.id.expandableListView1);
		expandableListView.setAdapter(mAdapter);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()  
		{
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
			{
				// Returning false lets ExpandableListView go on with its default expand or
				// collapse after the row is marked selected.
				v.setSelected(true);

				return false;
			}
		});
		Button btnEmail=(Button)findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(new View.OnClickListener() {



			@Override
			public void onClick(View v) 
			{
				// The CSV file is written on this thread before the intent is built, so the file
				// is complete by the time the chooser opens.
				getCsvData();
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("file/csv");

				// A single blank address is supplied, so the mail app opens with no real
				// recipient.
				emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{" "});
				  
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Site Report of "+tmp.replace("http://", ""));
				  
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "SeoHolic Developer:-\n@seoholicdev\n\nCompany URL:-\nwww.devcompany.example\n\nApplication URL:-\nhttps://play.google.com/store/apps/details?id=com.brinovio.seoholic");

				// The attachment path is built with the same scheme and slash replacements as in
				// getCsvData. The two must stay in step, or the mail will point at a file that was
				// never written.
				emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/"+tmp.replace("http://", "").replace("https://", "").replace("/", "_")+"_report.csv"));

				UrlDetailActivity.this.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			}
		});

		ImageButton btnAdd=(ImageButton)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// When flag is set, the activity closes back to the screen that launched it.
				// Otherwise RankActivity is pushed into the tab group under the "newRank" id,
				// which needs the parent to be a TabGroupActivity or the cast fails.
				if(flag)
				{
					Util.getUtilObj().setWebsiteFlag(true);
					finish();
				}
				else
				{
					Intent rankActivity = new Intent(UrlDetailActivity.this.getParent(), RankActivity.class);
					TabGroupActivity parentActivity = (TabGroupActivity)UrlDetailActivity.this.getParent();
					Util.getUtilObj().setWebsiteFlag(true);
					parentActivity.startChildActivity("newRank", rankActivity);
				}
			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Only the child of group 0, the audit, opens the detail dialog. Returning false
				// leaves normal child-click handling in place.
				if (groupPosition==0)
				{


					showDialog(1);

				}
				return false;
			}
		});

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		switch (id) 
		{
		case 1:
			// The parent activity is used as the context because this activity is hosted inside
			// the tab group.
			final Dialog dialog = new Dialog(getParent());
			viewToLoad=LayoutInflater.from(getParent()).inflate(R.layout.site_dialog_view, null);
			dialog.setContentView(viewToLoad);
			dialog.setTitle("Site Info");
			TextView tv =(TextView)viewToLoad.findViewById(R.id.dtxtTitle);
			TextView tv2 =(TextView)viewToLoad.findViewById(R.id.dtxtDecs);
			TextView tv3 =(TextView)viewToLoad.findViewById(R.id.dtxtKeyword);
			TextView dtxtH1 =(TextView)viewToLoad.findViewById(R.id.dtxtH1);
			TextView dimgCount =(TextView)viewToLoad.findViewById(R.id.dimgCount);
			TextView dtxtJscript =(TextView)viewToLoad.findViewById(R.id.dtxtJscript);
			TextView dtxtCss =(TextView)viewToLoad.findViewById(R.id.dtxtCss);
			TextView dtxtW3CHtml =(TextView)viewToLoad.findViewById(R.id.dtxtW3CHtml);
			TextView dtxtW3CCss =(TextView)viewToLoad.findViewById(R.id.dtxtW3CCss);

			tv.setText(SiteDecription.getSiteDecsInstance().getTitle());
			tv2.setText(SiteDecription.getSiteDecsInstance().getDesc());
			tv3.setText(SiteDecription.getSiteDecsInstance().getKeywords());
			dtxtH1.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getH1Count()));
			dimgCount.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getImgCount()));
			dtxtJscript.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getJsFileCount()));
			dtxtCss.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getCssCount()));
			dtxtW3CHtml.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getW3cValidationHTML()));
			dtxtW3CCss.setText(String.valueOf(SiteDecription.getSiteDecsInstance().getW3cValidationCSS()));
			dialog.show();
			return dialog;
		}

		// Any id other than 1 gets no dialog.
		return null;
	}
	/**
	 * Each group has exactly one child. That child is the singleton at the same index in list:
	 * audit, statistics, then social.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		/**
		 * The group titles line up by index with the entries added to list in the constructor.
		 */
		private String[] groups={"Website Audit","Website Statistics","Social Influence"};
		private ArrayList<Object> list=new ArrayList<Object>();
		public MyExpandableListAdapter()
		{

			list.add(SiteDecription.getSiteDecsInstance());
			list.add(SiteStatisticsRecord.getSiteStatisticsInstance());
			list.add(SiteSocialRecord.getSiteSocialInstance());
		}
		public int getGroupCount() {
			return groups.length;
		}
		public int getChildrenCount(int groupPosition) {
			// Every group reports one child, so childPosition is always 0 in the callbacks below.
			return 1;
		}
		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}
		public Object getChild(int groupPosition, int childPosition) {
			return list.get(groupPosition);
		}
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
		public long getChildId(int groupPosition, int childPosition) {
			// Since each group has one child, every child id is 0; ids are unique only together
			// with the group id.
			return childPosition;
		}
		public boolean hasStableIds() {
			return true;
		}
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		/**
		 * Builds a full-width, 64-pixel-high, left-aligned TextView with a 36-pixel left inset,
		 * using the parent activity as its context.
		 */
		@SuppressWarnings("deprecation")
		public TextView getGenericView() {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 64);

			TextView textView = new TextView(UrlDetailActivity.this.getParent());
			textView.setLayoutParams(lp);
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			textView.setBackgroundColor(R.drawable.list_item_background );
			textView.setPadding(36, 0, 0, 0);
			return textView;
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// convertView is ignored, so a new header is inflated on every call.
			LayoutInflater li = (LayoutInflater) getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View v = li.inflate(R.layout.exp_headder, null, true);

			TextView tv = (TextView) v.findViewById(R.id.txtHeadder);
			ImageView iv=(ImageView)v.findViewById(R.id.imageView);
			// The icon follows group position. A position outside 0 to 2 keeps whatever image the
			// layout defines.
			switch (groupPosition) {
			case 0:
				iv.setImageResource(R.drawable.siteinfo);
				break;
			case 1:
				iv.setImageResource(R.drawable.site_stastics);
				break;
			case 2:
				iv.setImageResource(R.drawable.influence);
				break;
			}
			tv.setText(getGroup(groupPosition).toString());
			return v;

		}
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Each of the three branches replaces this with a freshly inflated layout. Only a
			// position outside 0 to 2 returns the recycled view unchanged.
			View view=convertView;
			if(groupPosition==0)
			{
				SiteDecription siteDesc=(SiteDecription) list.get(groupPosition);
				LayoutInflater inflater =(LayoutInflater) getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.rank_site_decs_tab1, null, true);
				TextView txtTitle=(TextView)view.findViewById(R.id.txtTitle);
				TextView txtDecs=(TextView)view.findViewById(R.id.txtDecs);
				TextView txtKeyword=(TextView)view.findViewById(R.id.txtKeyword);
				TextView txtTitleMax=(TextView)view.findViewById(R.id.txtTitleMax);
				TextView txtDecsMax=(TextView)view.findViewById(R.id.txtDecsMax);
				TextView txtKeyMax=(TextView)view.findViewById(R.id.txtKeyMax);
				TextView txtH1=(TextView)view.findViewById(R.id.txtH1);
				TextView imgCount=(TextView)view.findViewById(R.id.imgCount);
				TextView txtJscript=(TextView)view.findViewById(R.id.txtJscript);
				TextView txtCss=(TextView)view.findViewById(R.id.txtCss);
				TextView txtW3CHtml=(TextView)view.findViewById(R.id.txtW3CHtml);
				TextView txtW3CCss=(TextView)view.findViewById(R.id.txtW3CCss);

				ImageView imgTitle=(ImageView)view.findViewById(R.id.imgTitle);
				ImageView imgDesc=(ImageView)view.findViewById(R.id.imgDesc);
				ImageView imgKW=(ImageView)view.findViewById(R.id.imgKW);
				ImageView imgH1=(ImageView)view.findViewById(R.id.imgH1);
				ImageView imgImgCount=(ImageView)view.findViewById(R.id.imgImgView);
				ImageView imgJscript=(ImageView)view.findViewById(R.id.imgJscript);
				ImageView imgCss=(ImageView)view.findViewById(R.id.imgCss);
				ImageView imgW3CHTML=(ImageView)view.findViewById(R.id.imgW3CHTML);
				ImageView imgW3CCss=(ImageView)view.findViewById(R.id.imgW3CCss);
				// Each check has its own try block, so an exception from one getter or view leaves
				// the remaining checks and fields still filled.
				try {
					if(!Util.IsNullOrEmpty(siteDesc.getTitle()))
					{
						// A title of up to 70 characters passes. For example, a 71-character title
						// gets the wrong icon and "length :: 71", while a 70-character title gets
						// the right icon and sets the title flag.
						if(siteDesc.getTitle().length()>70)
						{
							imgTitle.setImageResource(R.drawable.wrong);
						}
						else{
							imgTitle.setImageResource(R.drawable.right);
							// The setIs flags in this method are only ever set to true here, so a
							// pass recorded on the singleton stays true across later re-renders.
							siteDesc.setIstitle(true);
						}
						txtTitle.setText(siteDesc.getTitle());
						// The length is read back from the TextView, which equals the title's own
						// length.
						txtTitleMax.setText("length :: " + txtTitle.getText().length());
					}
					else
					{
						// A null or empty title shows a single space with length 0 and counts as
						// failed.
						txtTitle.setText(" ");
						txtTitleMax.setText("length :: 0" );
						imgTitle.setImageResource(R.drawable.wrong);
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				try {
					if(!Util.IsNullOrEmpty(siteDesc.getDesc()))
					{
						// The description limit is 250 characters; 251 or more fails.
						if(siteDesc.getDesc().length()>250)
						{
							imgDesc.setImageResource(R.drawable.wrong);
						}
						else
						{
							imgDesc.setImageResource(R.drawable.right);
							siteDesc.setIsdesc(true);
						}
						txtDecs.setText(siteDesc.getDesc());
						txtDecsMax.setText("length :: " + txtDecs.getText().length());
					}
					else
					{
						txtDecs.setText(" ");
						txtDecsMax.setText("length :: 0" );
						imgDesc.setImageResource(R.drawable.wrong);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if(!Util.IsNullOrEmpty(siteDesc.getKeywords()))
					{
						// The keyword limit is also 250 characters.
						if(siteDesc.getKeywords().length()>250)
						{
							imgKW.setImageResource(R.drawable.wrong);
						}else
						{
							imgKW.setImageResource(R.drawable.right);
							siteDesc.setIskeywords(true);
						}
						txtKeyword.setText(siteDesc.getKeywords());
						txtKeyMax.setText("length :: " + txtKeyword.getText().length());
					}else{
						txtKeyword.setText(" ");
						txtKeyMax.setText("length :: 0" );
						imgKW.setImageResource(R.drawable.wrong);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The rule is zero H1 tags fails, exactly one gives the warning icon, and two
					// or more pass. For example, a count of 3 shows the right icon and sets the H1
					// flag.
					if(siteDesc.getH1Count()==0)
					{
						imgH1.setImageResource(R.drawable.wrong);
					}else if(siteDesc.getH1Count()==1)
					{
						imgH1.setImageResource(R.drawable.errors);
					}
					else
					{
						imgH1.setImageResource(R.drawable.right);
						siteDesc.setIsh1Count(true);
					}
					txtH1.setText(String.valueOf(siteDesc.getH1Count()));

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The bands are 20 or more fails and 11 to 19 warns; everything up to 10
					// passes. For example, 15 images shows the warning icon, while 10 images
					// passes.
					if(siteDesc.getImgCount()>=20)
					{
						imgImgCount.setImageResource(R.drawable.wrong);
					}else if(siteDesc.getImgCount()>10 && siteDesc.getImgCount()<20)
					{
						imgImgCount.setImageResource(R.drawable.errors);
					}
					else
					{
						imgImgCount.setImageResource(R.drawable.right);
						siteDesc.setIsimgCount(true);
					}
					imgCount.setText(String.valueOf(siteDesc.getImgCount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// The bands are more than 3 scripts fails and 2 or 3 warns; 0 or 1 passes.
					if(siteDesc.getJsFileCount()>3)
					{
						imgJscript.setImageResource(R.drawable.wrong);
					}else if(siteDesc.getJsFileCount()>1 && siteDesc.getJsFileCount()<=3)
					{
						imgJscript.setImageResource(R.drawable.errors);
					}
					else{
						imgJscript.setImageResource(R.drawable.right);
						siteDesc.setIsjsFileCount(true);
					}
					txtJscript.setText(String.valueOf(siteDesc.getJsFileCount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// Stylesheets use the same bands as scripts: more than 3 fails, 2 or 3 warns,
					// at most 1 passes.
					if(siteDesc.getCssCount()>3)
					{
						imgCss.setImageResource(R.drawable.wrong);
					}else if(siteDesc.getCssCount()>1 && siteDesc.getCssCount()<=3)
					{
						imgCss.setImageResource(R.drawable.errors);
					}
					else{
						imgCss.setImageResource(R.drawable.right);
						siteDesc.setIscssCount(true);
					}
					txtCss.setText(String.valueOf(siteDesc.getCssCount()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {

					// The icon follows the boolean check, while the text shows the separate
					// getW3cValidationHTML value.
					if(siteDesc.isW3cValidationHtml()!=true)
					{
						imgW3CHTML.setImageResource(R.drawable.wrong);
					}else
					{
						imgW3CHTML.setImageResource(R.drawable.right);
						siteDesc.setIsw3cValidationHTML(true);
					}
					txtW3CHtml.setText(siteDesc.getW3cValidationHTML());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// As with HTML, the icon follows the boolean and the text shows the CSS
					// validation value.
					if(siteDesc.isW3cValidationCss()!=true)
					{
						imgW3CCss.setImageResource(R.drawable.wrong);
					}
					else
					{
						imgW3CCss.setImageResource(R.drawable.right);
						siteDesc.setIsw3cValidationCSS(true);
					}
					txtW3CCss.setText(siteDesc.getW3cValidationCSS());
				} catch (Exception e) {
					e.printStackTrace();
				}
				try 
				{
					int pageSpeed=siteDesc.getSitePageSpeed();
					// The score is placed in both the chd data and the chl label of the chart URL.
					// For example, a speed of 85 gives "...chd=t:85&chl=85..." and the caption
					// "(85 out of 100)".
					String pageSpeedUrl="http://chart.apis.google.com/chart?chs=200x100&chf=bg,s,ffffff&cht=gom&chd=t:"+pageSpeed+"&chl="+pageSpeed+"&chco=ff0000,ff6600,ffff00,00ff00";
					ImageView pageSpeedView=(ImageView)view.findViewById(R.id.imgPageSpeed);
					// AsyncFetchImage is given the target ImageView and the chart URL, and loads
					// the image into it.
					AsyncFetchImage fetchImage = new AsyncFetchImage(pageSpeedView);
					fetchImage.execute(pageSpeedUrl);
					TextView txtSpeed=(TextView)view.findViewById(R.id.txtOutofHead);
					txtSpeed.setText("("+pageSpeed+" out of 100)");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (groupPosition==1) {

				SiteStatisticsRecord ob=(SiteStatisticsRecord) list.get(groupPosition);
				LayoutInflater inflater =(LayoutInflater) getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.rank_other_info_tab2, null, true);
				TextView seoMozRank=(TextView)view.findViewById(R.id.txtSeoMozRankValue);
				// SEO Moz rank is shown on a 10-point scale, and domain and page authority on a
				// 100-point scale, each wrapped in parentheses.
				seoMozRank.setText("("+ob.getSeoMozRank()+"/10)");
				TextView domainAuthority=(TextView)view.findViewById(R.id.txtDomainAuthorityValue);
				domainAuthority.setText("("+ob.getDomainAuthority()+"/100)");
				TextView pageAuthority=(TextView)view.findViewById(R.id.txtpageAuthorityValue);
				pageAuthority.setText("("+ob.getPageAuthority()+"/100)");
				TextView siteBackLinks=(TextView)view.findViewById(R.id.txtBacklinksValue);
				// The backlink count is set as raw text with no label, unlike the rank fields
				// below.
				siteBackLinks.setText(ob.getSiteBackLinks());
				TextView tv =(TextView)view.findViewById(R.id.txtAlexaRank);
				TextView tv2 =(TextView)view.findViewById(R.id.txtAlexaInBound);
				TextView tv3 =(TextView)view.findViewById(R.id.txtGoogleRank);
				TextView tv4 =(TextView)view.findViewById(R.id.txtGooglePageIndex);
				tv.setText("Rank : "+ob.getAlexaRank());
				tv2.setText("Inbound Link : " + ob.getAlexaInboundLink());
				tv3.setText("Rank : "+ob.getGoogleRank());
				tv4.setText("Page Index : " + ob.getGooglePageIndex());
			}
			if (groupPosition==2) {
				
				// Each social count is prefixed with its label and concatenated as text, so a null
				// getter shows as "null".
				SiteSocialRecord obj=(SiteSocialRecord) list.get(groupPosition);
				LayoutInflater inflater =(LayoutInflater) getParent().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.rank_social_result_tab3, null, true);
				TextView fbLike=(TextView)view.findViewById(R.id.fbLike);
				TextView fbShare=(TextView)view.findViewById(R.id.fbShare);
				TextView fbTotal=(TextView)view.findViewById(R.id.fbTotal);
				fbLike.setText("Like : "+obj.getFacebookLike());
				fbShare.setText("Share : "+obj.getFacebookShare());
				fbTotal.setText("Total : "+obj.getFacebookTotal());
				TextView gpResult=(TextView)view.findViewById(R.id.gpResult);
				gpResult.setText("Share : "+obj.getGpResult());
				TextView twitterResult=(TextView)view.findViewById(R.id.twitterShare);
				twitterResult.setText("Share : "+obj.getTwitterResult());
				TextView linResult=(TextView)view.findViewById(R.id.linShare);
				linResult.setText("Share : "+obj.getLinResult());
				TextView diggResult=(TextView)view.findViewById(R.id.diggShare);
				diggResult.setText("Share : "+obj.getDiggResult());
				TextView stuResult=(TextView)view.findViewById(R.id.stuShare);
				stuResult.setText("Share : "+obj.getStuResult());
			}

			return view;
		}
	}
	/**
	 * Drives the fetch screen: it shows a non-cancelable spinner during the download, then builds
	 * the list or closes the activity.
	 */
	private class UrlDetailListner implements UrlDetailFetcher.UrlDetailResponder{
		private ProgressDialog progressDialog;
		@Override
		public void beginDownload() {
			// Turning off sensor rotation keeps the screen orientation fixed while the spinner is
			// up; onComplete turns it back on.
			UrlDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

			// The dialog uses the parent tab activity as its context, like the other dialogs here.
			progressDialog =new  ProgressDialog(getParent());
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Sip your Coffee while we load your data...");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		public void onComplete(boolean result) {
			// The spinner is dismissed on success and on failure alike.
			progressDialog.dismiss();
			if(result)
				setUpViews();
			else
			{
				// On failure, a toast is shown and the activity finishes without building the
				// list.
				Toast.makeText(getApplicationContext(), "May be some of our site is Out of service\n please Try again latter\n Thank You", Toast.LENGTH_LONG).show();
				UrlDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				finish();
			}
			// Sensor rotation is restored on both paths; the failure path has already set it once
			// before finish.
			UrlDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
	}
	@Override
	public void onBackPressed() {
		// The website flag is set before the default back handling closes the activity.
		Util.getUtilObj().setWebsiteFlag(true);
		super.onBackPressed();
	}
	public void getCsvData() 
	{
		// The report is written to the root of external storage, the location the email attachment
		// URI refers to.
		String baseDir = Environment.getExternalStorageDirectory().getPath();
		
		// a file name holds no scheme and no slash
		String fileName = tmp.replace("http://", "").replace("https://", "").replace("/", "_")+"_report.csv";
		
		String filePath = baseDir + File.separator + fileName;
		
		try {
			// FileWriter replaces any earlier report with the same name. An IOException is printed
			// and swallowed, so the email button still goes on to attach the path.
			CSVWriter csvWriter = new CSVWriter(new FileWriter(filePath),',');
			// every row is given as text whose cells are separated by "``"
			String urlRow[] =tmp.replace("http://", "").split("``");
	        // Splitting this text gives twelve cells, each holding a single space. The trailing
	        // empty piece after the last separator is dropped by String.split, so the row acts as
	        // a spacer.
	        String blankRow1[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String blankRow2[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String auditHeading[] ="Website Audit".split("``");
	        String blankRow3[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");

			String title=SiteDecription.getSiteDecsInstance().getTitle();
			// A normal title gives two cells, label and value. A null title gives "null" as the
			// value; an empty title gives only the label cell, because the trailing empty piece is
			// dropped. A title containing "``" is split across more cells.
			String titleRow[] =("Title"+"``"+title).split("``");
	        
	        
			String desc=SiteDecription.getSiteDecsInstance().getDesc();
			String descRow[] =("Description"+"``"+desc).split("``");
	        
	
			String keywords=SiteDecription.getSiteDecsInstance().getKeywords();
			String keywordRow[] =("Keyword"+"``"+keywords).split("``");

			
			String h1Count=String.valueOf(SiteDecription.getSiteDecsInstance().getH1Count());
			String h1Row[] =("H1 Count"+"``"+h1Count).split("``");

			
			String imgCount=String.valueOf(SiteDecription.getSiteDecsInstance().getImgCount());
			String imgRow[] =("Image Count"+"``"+imgCount).split("``");
			

			String jsFileCount=String.valueOf(SiteDecription.getSiteDecsInstance().getJsFileCount());
			String jsRow[] =("jScript Count"+"``"+jsFileCount).split("``");
			

			String cssCount=String.valueOf(SiteDecription.getSiteDecsInstance().getCssCount());
			String cssRow[] =("Css Count"+"``"+cssCount).split("``");
			

			String w3cHtml=String.valueOf(SiteDecription.getSiteDecsInstance().getW3cValidationHTML());
			String w3cHtmlRow[] =("W3C Validation-Html"+"``"+w3cHtml).split("``");
	        
			String w3cCss=String.valueOf(SiteDecription.getSiteDecsInstance().getW3cValidationCSS());
			String w3cCssRow[] =("W3C Validation-Css"+"``"+w3cCss).split("``");

			// The "/100" is appended to the number before valueOf, so a speed of 85 is written as
			// "85/100".
			String pgSpeed=String.valueOf(SiteDecription.getSiteDecsInstance().getSitePageSpeed()+"/100");
			String pageSpeedRow[] =("Page Speed"+"``"+pgSpeed).split("``");
			
	        String blankRow4[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String blankRow5[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String statisticsHeading[] ="Website Statistics".split("``");
	        String blankRow6[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        
	        // The order of rows is: URL, two spacers, the audit heading, a spacer, the audit rows,
	        // then the same pattern for statistics and social influence, and finally the footer.
	        csvWriter.writeNext(urlRow);
	        csvWriter.writeNext(blankRow1);
	        csvWriter.writeNext(blankRow2);
	        csvWriter.writeNext(auditHeading);
	        csvWriter.writeNext(blankRow3);
	        csvWriter.writeNext(titleRow);
	        csvWriter.writeNext(descRow);
	        csvWriter.writeNext(keywordRow);
	        csvWriter.writeNext(h1Row);
	        csvWriter.writeNext(imgRow);
	        csvWriter.writeNext(jsRow);
	        csvWriter.writeNext(cssRow);
	        csvWriter.writeNext(w3cHtmlRow);
	        csvWriter.writeNext(w3cCssRow);
	        csvWriter.writeNext(pageSpeedRow);
	        csvWriter.writeNext(blankRow4);
	        csvWriter.writeNext(blankRow5);
	        csvWriter.writeNext(statisticsHeading);
	        csvWriter.writeNext(blankRow6);
	        
	        // This logs the same Alexa rank that is written in the next row.
	        Log.i("alexa rank", SiteStatisticsRecord.getSiteStatisticsInstance().getAlexaRank());
			String alexaRank=SiteStatisticsRecord.getSiteStatisticsInstance().getAlexaRank();
			String alexaRankRow[] =("Alexa Rank"+"``"+alexaRank).split("``");
	        
			String alexaInbound=SiteStatisticsRecord.getSiteStatisticsInstance().getAlexaInboundLink();
			String alexaInboundRow[] =("Alexa Inbound Link"+"``"+alexaInbound).split("``");
	        
			 String googleRank=SiteStatisticsRecord.getSiteStatisticsInstance().getGoogleRank();
			String googleRankRow[] =("Google Rank"+"``"+googleRank).split("``");
	        
			String googlePageIndex=SiteStatisticsRecord.getSiteStatisticsInstance().getGooglePageIndex();
			String googlePageIndexRow[] =("Google Page Index"+"``"+googlePageIndex).split("``");
	        
			String seoMozRank=SiteStatisticsRecord.getSiteStatisticsInstance().getSeoMozRank();
			String seoMozRankRow[] =("Seo Moz Rank"+"``"+seoMozRank).split("``");
	        
			String domainAuthority=SiteStatisticsRecord.getSiteStatisticsInstance().getDomainAuthority();
			String domainAuthorityRow[] =("Domain Authority"+"``"+domainAuthority).split("``");
			
			String pageAuthority=SiteStatisticsRecord.getSiteStatisticsInstance().getPageAuthority();
			String pageAuthorityRow[] =("Page Authority"+"``"+pageAuthority).split("``");
	        
			String backLinks=SiteStatisticsRecord.getSiteStatisticsInstance().getSiteBackLinks();
			String backLinksRow[] =("Back Links Countl"+"``"+backLinks).split("``");

			// The statistics rows are written only after their heading and spacer rows above.
			csvWriter.writeNext(alexaRankRow);
	        csvWriter.writeNext(alexaInboundRow);
	        csvWriter.writeNext(googleRankRow);
	        csvWriter.writeNext(googlePageIndexRow);
	        csvWriter.writeNext(seoMozRankRow);
	        csvWriter.writeNext(domainAuthorityRow);
	        csvWriter.writeNext(pageAuthorityRow);
	        csvWriter.writeNext(backLinksRow);
	        
	        
	        String blankRow7[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String blankRow8[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String socialHeading[] ="Social Influence".split("``");
	        String blankRow9[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        
	        csvWriter.writeNext(blankRow7);
	        csvWriter.writeNext(blankRow8);
	        csvWriter.writeNext(socialHeading);
	        csvWriter.writeNext(blankRow9);
	        
	        String fbLike=SiteSocialRecord.getSiteSocialInstance().getFacebookLike();
			String fbLikeRow[] =("Facebook Like"+"``"+fbLike).split("``");
	        
			String fbShare=SiteSocialRecord.getSiteSocialInstance().getFacebookShare();
			String fbShareRow[] =("Facebook Share"+"``"+fbShare).split("``");
	        
			String fbTotal=SiteSocialRecord.getSiteSocialInstance().getFacebookTotal();
			String fbTotalRow[] =("Facebook Total"+"``"+fbTotal).split("``");
	        
			String gooResult=SiteSocialRecord.getSiteSocialInstance().getGpResult();
			String googlePlusRow[] =("Google+ share"+"``"+gooResult).split("``");
	        
			String linResult=SiteSocialRecord.getSiteSocialInstance().getLinResult();
			String linkedinRow[] =("Linkedln Share"+"``"+linResult).split("``");
	        
			String stuResult=SiteSocialRecord.getSiteSocialInstance().getStuResult();
			String stumbleRow[] =("Stumbleupon Count Share"+"``"+stuResult).split("``");
	        
			String twitResult=SiteSocialRecord.getSiteSocialInstance().getTwitterResult();
			String twitterRow[] =("Twitter Share"+"``"+twitResult).split("``");
			
			String diggRes=SiteSocialRecord.getSiteSocialInstance().getDiggResult();
			String diggRow[] =("digg Share"+"``"+diggRes).split("``");

	        // The social rows are written in a different order from the one they are read in
	        // above.
	        csvWriter.writeNext(fbLikeRow);
	        csvWriter.writeNext(fbShareRow);
	        csvWriter.writeNext(fbTotalRow);
	        csvWriter.writeNext(googlePlusRow);
	        csvWriter.writeNext(linkedinRow);
	        csvWriter.writeNext(stumbleRow);
	        csvWriter.writeNext(twitterRow);
	        csvWriter.writeNext(diggRow);
	        
	        String blankRow10[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String blankRow11[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        String blankRow12[] =" `` `` `` `` `` `` `` `` `` `` `` ``".split("``");
	        // Labels and values form two three-cell rows, so each footer label sits directly above
	        // its value in the same column.
	        String footerLabels[] ={"SeoHolic Developer:","Company Url:","Application Url:"};
	        String footerValues[] ={"@seoholicdev","www.devcompany.example ","https://play.google.com/store/apps/details?id=com.brinovio.seoholic"};
	        
	        csvWriter.writeNext(blankRow10);
	        csvWriter.writeNext(blankRow11);
	        csvWriter.writeNext(blankRow12);
	        csvWriter.writeNext(footerLabels);
	        csvWriter.writeNext(footerValues);
	        
	        
	        
			// Closing flushes the buffered rows to the file. Without it, the emailed attachment
			// could be empty or cut short.
			csvWriter.close();
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
