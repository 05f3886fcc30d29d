/*
 * Checks KeywordAdapter's rank cells for one site's keywords. Ranks are shown newest first in up
 * to five cells, each with a leading space, with 0 shown as " N/A" and unused cells hidden. The
 * newest cell is coloured by comparing it with the rank before it.
 */
package com.brinovio.seoholic.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeywordAdapterTest {

	/**
	 * Traces three keywords. Ranks 7,0,15,9,30,21 show as 21, 30, 9, 15, N/A, so the oldest, 7,
	 * falls outside the five cells. Ranks 8,12 show as 12 then 8, and a lone 5 fills only the
	 * first cell.
	 */
	@Test
	public void newestRankComparedWithPreviousOlderOnesByValue() {
		ArrayList<Keyword> list = new ArrayList<Keyword>();
		list.add(keyword(7, 0, 15, 9, 30, 21));
		list.add(keyword(8, 12));
		list.add(keyword(5));
		ArrayList<ArrayList<Keyword>> sites = new ArrayList<ArrayList<Keyword>>();
		sites.add(list);
		KeywordAdapter adapter = new KeywordAdapter(RuntimeEnvironment.getApplication(), 0, sites);

		// Position 2 is built first so its view can be recycled for position 0, which must then
		// show its later cells again.
		View single = adapter.getView(2, null, null);
		assertRank(single, R.id.keywordRank1, " 5", 0xff000000);
		assertEquals(View.GONE, single.findViewById(R.id.keywordRank2).getVisibility());

		View row = adapter.getView(0, single, null);
		// 21 after the older 30 gets 0xff577b0b, while 12 after 8 gets 0xffff0000 below; the lone
		// 5 has nothing to compare with and stays 0xff000000.
		assertRank(row, R.id.keywordRank1, " 21", 0xff577b0b);
		assertRank(row, R.id.keywordRank2, " 30", 0xff111111);
		assertRank(row, R.id.keywordRank3, " 9", 0xffa07d04);
		assertRank(row, R.id.keywordRank5, " N/A", 0xffa07d04);
		assertEquals(View.VISIBLE, row.findViewById(R.id.keywordRank5).getVisibility());

		row = adapter.getView(1, null, null);
		assertRank(row, R.id.keywordRank1, " 12", 0xffff0000);
		assertRank(row, R.id.keywordRank2, " 8", 0xffa07d04);
		assertEquals(View.GONE, row.findViewById(R.id.keywordRank3).getVisibility());

		// Index 1 selects a site list that does not exist here, and the adapter then reports no
		// rows.
		assertEquals(0, new KeywordAdapter(RuntimeEnvironment.getApplication(), 1, sites).getCount());
	}

	/**
	 * Ranks are given oldest first, the reverse of the order the cells show them in.
	 */
	private static Keyword keyword(Integer... ranks) {
		Keyword keyword = new Keyword("k");
		keyword.setRank(new ArrayList<Integer>(Arrays.asList(ranks)));
		return keyword;
	}

	private static void assertRank(View row, int id, String text, int color) {
		TextView rank = (TextView) row.findViewById(id);
		assertEquals(text, rank.getText().toString());
		assertEquals(color, rank.getCurrentTextColor());
	}
}
