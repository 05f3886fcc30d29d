package com.brinovio.seoholic.statistics;

// SKELETON: to be written for real
public class PageSpeedData {
	public int getSpeedData(String url) { return 0; }
}
