package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankActivity extends BaseActivity 
{
	private Button submitButton;
	private EditText urlEditText;
	private String url;
	private String URL_PATTERN = "<\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]>";
	private Pattern pattern;
	private Matcher matcher;
	public static boolean wflag=true;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_main);
		setUpView();

	}

	private void setUpView() 
	{
		urlEditText = (EditText) findViewById(R.id.edtUrl);
		urlEditText.setText("http://");
		urlEditText.setSelection(7);
		submitButton = (Button) findViewById(R.id.btnSublimt);
		urlEditText.clearFocus();
		TextView tv1=(TextView) findViewById(R.id.webView1);
		TextView tv2=(TextView) findViewById(R.id.webView2);
		TextView tv3=(TextView) findViewById(R.id.webView3);
		TextView tv4=(TextView) findViewById(R.id.webView4);
		ImageView iv=(ImageView) findViewById(R.id.imageView);
		Drawable d=getResources().getDrawable(R.drawable.letsnurture);
		// Alpha 60 of 255 makes the image faint behind the text.
		d.setAlpha(60);
		iv.setImageDrawable(d);
		tv1.setText(Html.fromHtml(getRankContent()));
		tv2.setText(Html.fromHtml(getReportContent()));
		tv3.setText(Html.fromHtml(getNewsContent()));
		tv4.setText(Html.fromHtml(getContactContent()));

		submitButton.setOnClickListener(new View.OnClickListener() {
			private URL _url;

			@Override
			public void onClick(View v) {
				if(getLNApplication().isOnline())
				{
					url = urlEditText.getText().toString().trim().toLowerCase();		
					try
					{
						// Input with no scheme, such as "example.com", throws
						// MalformedURLException and gets the "Valid Url" toast.
						_url=new URL(url);
						// The untouched prefix is caught by this string check, apart from the
						// parse.
						if(url.equals("http://"))
						{	
							getLNApplication().toastMessage("Please enter Url");
						}
						else
						{
							
							Intent intent = new Intent(getParent(),UrlDetailActivity.class);
							// The parsed URL goes through the Util singleton, while the plain
							// string goes as the "URL" extra.
							Util.getUtilObj().setWebSiteUrl(_url);
							intent.putExtra("URL", url);
							intent.putExtra("flag", true);
							((TabGroupActivity)getParent()).startChildActivity("UrldetailActivity", intent);
						}
					}
					catch (MalformedURLException e) 
					{
						getLNApplication().toastMessage("Please enter Valid Url");
					}
				}
				else
				{
					getLNApplication().toastMessage(getString(R.string.no_internet_connextion));
				}
			}
		});

	}

	/**
	 * Compiles URL_PATTERN on every call and keeps the pattern and matcher in fields. matches()
	 * needs the whole address to fit the pattern, not just part of it.
	 */
	public boolean validateUrl(String address) {
		pattern = Pattern.compile(URL_PATTERN);
		matcher = pattern.matcher(address);
		return matcher.matches();
	}
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		finish();
	}

	/**
	 * The HTML strings are rendered through Html.fromHtml, which shows only the tags it supports.
	 */
	String getRankContent()
	{
		return "<body>"+
		"<p><font size=\"+3\" color=\"#3c8cd4\"><b><i><u><big>Rank</big></b></i></u></font><br />"+
		"All the users can now check the ranking of their website "+ 
		" here by just entering their URL. The major features of this are...</p>"+
		"<ul type=\"disc\">"+
		"<li> * Free "+
		"      initial analysis which does analysis of social media influence of your "+
		"      website.</li>"+
		"<li>Information "+
		"      about Google and Alexa ranking of your website.</li>"+
		"<br/><br/>"+
		"<li> * Intimation "+
		"      about your page index on Google, </li>"+
		"<li>Intimation "+
		"      about the number of inbound links to your website</li>"+
		"</ul>"+"</body>";
	}
	
	String getReportContent()
	{
		return "<body>"+
		"<p><font size=\"+3\" color=\"#3c8cd4\"><b><i><u><big>Reports</big></b></i></u></font><br />"+
		"For all our esteemed customers, here is a feature which can "+ 
		" help you to asses our work for your seo campaign. Each of our customer has a "+ 
		" separate login page just to get that personalized experience. With this feature "+ 
		" you can...</p>"+
		"<ul type=\"disc\">"+
		"<li> * Get list of all of your on-going seo campaigns.</li>"+
		"<br/><br/>"+
		"<li> * Rankings of leading search engines during the campaign.</li>"+
		"<br/><br/>"+
		"<li> * Facility to download reports about your website on your mobile.</li>"+
		"<br/><br/>"+
		"<li> * Reports sent via E-mails using Google or Yahoo.</li>"+
		"</ul>"+"</body>";
	}
	
	String getNewsContent()
	{
		return "<body>"+
		"<p><font size=\"+3\" color=\"#3c8cd4\"><b><i><u><big>News</big></b></i></u></font><br />"+
		"Get a daily dose of news about what\ufffds new in the world of "+ 
		" digital marketing, mobile and social media here. Grab the latest insights about "+ 
		" what is getting viral in the media market. Watch this space to know more.</p>"+
		"</body>";
	}
	
	/**
	 * Builds the contact section's HTML the same way as the other sections, including mailto links
	 * and phone numbers.
	 */
	String getContactContent(){
		return "<body>"+
		"<p><font size=\"+3\" color=\"#3c8cd4\"><b><i><u><big>Contact Us</big></b></i></u></font><br />"+
		"For more information on us, you can...</p>"+
		"<ul>"+
		"<li> * Follow us on <strong>Twitter</strong></li>"+
		"<br/><br/>"+
		"<li> * Find us on <strong>Facebook</strong></li>"+
		"<br/><br/>"+
		"<li> * Add us to your circle on <strong>Google+</strong></li>"+
		"<br/><br/>"+
		"<li> * Chat with us on <strong>Skype</strong></li>"+
		"<br/><br/>"+
		"<li> * Pin us down on <strong>Pinterest</strong></li>"+
		"<br/><br/>"+
		"<li>Visit "+
		" us at <a href=\"mailto:info@company.example\">info@company.example</a> , <a href=\"mailto:info@studio.example\">info@studio.example</a></li>"+
		"<br/><br/>"+
		"<li>Call us on <strong>+00-00-00000001, +00-00-00000002.</strong></li>"+
		"</ul>"+
		"</body>";
	}
}
