package com.brinovio.seoholic.background;

// SKELETON: to be written for real
public class RssLoder extends android.os.AsyncTask<Void, com.brinovio.seoholic.rss.RssDetails, Boolean> {
	public static java.util.ArrayList<com.brinovio.seoholic.rss.RssDetails> rssDetails = new java.util.ArrayList<com.brinovio.seoholic.rss.RssDetails>();
	public RssLoder(RssLoadResponder responder) {}
	@Override protected Boolean doInBackground(Void... params) { return false; }
	public interface RssLoadResponder { void onBegin(); void publicProgress(com.brinovio.seoholic.rss.RssDetails rss); void onComplete(boolean result); }
}
