package com.brinovio.seoholic.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.brinovio.seoholic.R;

public class AbtDtailActivity extends BaseActivity {

	private int PIC_WIDTH;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboit_tab1);
		setUpView();
		String url = "file:///android_asset/"
				+ getIntent().getStringExtra("CONTENT") + ".htm";
		webView.loadUrl(url);
	}

	private void setUpView() {
		webView = (WebView) findViewById(R.id.webView);
		// The view has not been laid out yet during onCreate, so left and right are both 0 and the
		// initial scale passed on is 0.
		PIC_WIDTH = webView.getRight() - webView.getLeft();
		webView.setInitialScale(PIC_WIDTH);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);
	}
}
