package com.brinovio.seoholic;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One keyword of a website with its ranks on one search engine, oldest first, and the dates of
 * those ranks. Saved to list_<wid>.ser with ObjectOutputStream.
 */
public class Keyword implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private long wid;
	private String name;
	private String serchEngine;
	private ArrayList<Integer> rank = new ArrayList<Integer>();
	private ArrayList<String> date = new ArrayList<String>();

	public Keyword(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getWid() {
		return wid;
	}

	public void setWid(long wid) {
		this.wid = wid;
	}

	public void setSerchEngine(String serchEngine) {
		this.serchEngine = serchEngine;
	}

	public ArrayList<Integer> getRank() {
		return rank;
	}

	public void setRank(ArrayList<Integer> rank) {
		this.rank = rank;
	}

	public ArrayList<String> getDate() {
		return date;
	}

	public void setDate(ArrayList<String> date) {
		this.date = date;
	}
}
