package com.brinovio.seoholic.seo.twitter;

// SKELETON: to be written for real
public class TwitterData {
	public long getTwitterResult(String url) { return 0; }
}
