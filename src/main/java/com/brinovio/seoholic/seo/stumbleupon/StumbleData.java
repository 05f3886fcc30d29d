package com.brinovio.seoholic.seo.stumbleupon;

// SKELETON: to be written for real
public class StumbleData {
	public long getStumbleResult(String url) { return 0; }
}
