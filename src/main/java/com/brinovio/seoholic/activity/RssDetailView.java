package com.brinovio.seoholic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;
import android.widget.TextView;

import com.brinovio.seoholic.R;

/**
 * This class deals with the RSS detail activity
 */
public class RssDetailView extends BaseActivity {
	
	private int PIC_WIDTH; //width of image
	private WebView webView; //WebView
	private TextView txtTitle, txtCreator; //title and creator views
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_news_view);
		
		txtTitle = (TextView) findViewById(R.id.txtTitle); //initialize txtTitle text view
		txtCreator = (TextView) findViewById(R.id.txtCreator); //initialize txtCreator text view
		webView = (WebView) findViewById(R.id.webviewRSS); //initialize webivew
		Intent intent = getIntent(); //created object for intent
		String result = intent.getStringExtra("Description"); //retrive description
		String creator = intent.getStringExtra("Creator");//retrive creator
		String pubdate = intent.getStringExtra("PUBDATE"); //retrive publication date
		String title = intent.getStringExtra("Title"); //retrive title
		
		txtTitle.setText(title); //set title of the website
		txtTitle.setTextSize(16);
		
		//show creator nad publication date
		txtCreator.setText(Html.fromHtml("<i>Created By<i/>:-<b>" + creator + "</b><i> on </i><b>[" + pubdate + "]</b>"));

		PIC_WIDTH = webView.getRight() - webView.getLeft(); // width of webview
		webView.setInitialScale(PIC_WIDTH);
		webView.getSettings().setJavaScriptEnabled(true); // to enable java script
		webView.getSettings().setJavaScriptEnabled(true);
		
		//load RSS data into webview
		webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);	
	}

}
