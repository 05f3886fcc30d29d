package com.brinovio.seoholic.background.lazyload;

// SKELETON: to be written for real
public class RssImageLoader {
	public RssImageLoader(android.content.Context context) {}
	public void DisplayImage(String url, android.widget.ImageView view) {}
}
