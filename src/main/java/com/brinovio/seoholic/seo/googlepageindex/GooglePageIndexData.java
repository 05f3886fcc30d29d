package com.brinovio.seoholic.seo.googlepageindex;

// SKELETON: to be written for real
public class GooglePageIndexData {
	public String getGooglePageIndexResult(String url) { return "0"; }
}
