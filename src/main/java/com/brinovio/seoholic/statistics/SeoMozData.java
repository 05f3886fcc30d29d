package com.brinovio.seoholic.statistics;

// SKELETON: to be written for real
public class SeoMozData {
	public String[] getMozData(String url) { return new String[] {"0", "0", "0", "0"}; }
}
