/*
 * Shows one group of keywords as rows, each with its name and up to five of its latest rank values
 * from newest to oldest. The constructor picks the group by index from a list of groups. getView
 * fills a package_tag_details row: getColor colors the newest rank by comparing it with the one
 * before, and getRestColor colors older ranks by their value. A rank of 0 is shown as "N/A".
 * forceReload triggers a redraw after the chosen list changes.
 */
package com.brinovio.seoholic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.R;

import java.util.ArrayList;

public class KeywordAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Keyword> keyWordList;
	private static final String TAG = KeywordAdapter.class.getSimpleName();

	public class ViewHolder {
		TextView tagName, tagRank1, tagRank2, tagRank3, tagRank4, tagRank5;
		LinearLayout layout;
	}

	/**
	 * An index at or past the end of the outer list yields an empty row list, so getCount returns
	 * 0 instead of get throwing.
	 */
	public KeywordAdapter(Context context, int position,
			ArrayList<ArrayList<Keyword>> keyword) {
		this.context = context;

		if (position >= keyword.size()) {
			this.keyWordList = new ArrayList<Keyword>();
		} else {

			// The inner list is held by reference, so changes to it show after forceReload.
			this.keyWordList = keyword.get(position);
		}

	}

	@Override
	public int getCount() {
		return keyWordList.size();
	}

	@Override
	public Object getItem(int position) {
		return keyWordList.get(position).getName();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.package_tag_details, null,
					true);

			viewHolder = new ViewHolder();

			viewHolder.tagName = (TextView) rowView.findViewById(R.id.tagName);
			viewHolder.tagRank1 = (TextView) rowView
					.findViewById(R.id.keywordRank1);
			viewHolder.tagRank2 = (TextView) rowView
					.findViewById(R.id.keywordRank2);
			viewHolder.tagRank3 = (TextView) rowView
					.findViewById(R.id.keywordRank3);
			viewHolder.tagRank4 = (TextView) rowView
					.findViewById(R.id.keywordRank4);
			viewHolder.tagRank5 = (TextView) rowView
					.findViewById(R.id.keywordRank5);

			viewHolder.layout = (LinearLayout) rowView
					.findViewById(R.id.linearLayout1);

			rowView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) rowView.getTag();

		}

		viewHolder.tagName.setText(keyWordList.get(position).getName());

		// Ranks are read newest last: tagRank1 takes the last element, tagRank2 the one before it,
		// and so on.
		ArrayList<Integer> rank = keyWordList.get(position).getRank();

		// a recycled row may have had some rank fields hidden
		viewHolder.tagRank2.setVisibility(View.VISIBLE);
		viewHolder.tagRank3.setVisibility(View.VISIBLE);
		viewHolder.tagRank4.setVisibility(View.VISIBLE);
		viewHolder.tagRank5.setVisibility(View.VISIBLE);

		// The size picks how many fields are shown. For example, ranks [12, 8, 5] give case 3,
		// showing " 5", " 8" and " 12". Since 5 is not greater than 8, tagRank1 gets 0xff577b0b; 8
		// is below 10, so tagRank2 gets 0xffa07d04; and 12 gets 0xff111111.
		switch (rank.size()) {
		case 1: {
			viewHolder.tagRank1
					.setText(" "
							+ (rank.get(rank.size() - 1) == 0 ? "N/A" : rank
									.get(rank.size() - 1)));

			// With one rank there is nothing to compare, so the color is fixed black instead of
			// coming from getColor.
			viewHolder.tagRank1.setTextColor(Color.BLACK);

			viewHolder.tagRank2.setVisibility(View.GONE);
			viewHolder.tagRank3.setVisibility(View.GONE);
			viewHolder.tagRank4.setVisibility(View.GONE);
			viewHolder.tagRank5.setVisibility(View.GONE);

			break;
		}

		case 2: {

			viewHolder.tagRank1
					.setText(" "
							+ (rank.get(rank.size() - 1) == 0 ? "N/A" : rank
									.get(rank.size() - 1)));

			viewHolder.tagRank1.setTextColor(getColor(rank.size() - 1, position));

			viewHolder.tagRank2
					.setText(" "
							+ (rank.get(rank.size() - 2) == 0 ? "N/A" : rank
									.get(rank.size() - 2)));

			viewHolder.tagRank2.setTextColor(getRestColor(rank.get(rank.size()
					- 2)));

			viewHolder.tagRank3.setVisibility(View.GONE);
			viewHolder.tagRank4.setVisibility(View.GONE);
			viewHolder.tagRank5.setVisibility(View.GONE);

			break;
		}

		case 3: {

			viewHolder.tagRank1
					.setText(" "
							+ (rank.get(rank.size() - 1) == 0 ? "N/A" : rank
									.get(rank.size() - 1)));

			viewHolder.tagRank1.setTextColor(getColor(rank.size() - 1, position));

			viewHolder.tagRank2
					.setText(" "
							+ (rank.get(rank.size() - 2) == 0 ? "N/A" : rank
									.get(rank.size() - 2)));

			viewHolder.tagRank2.setTextColor(getRestColor(rank.get(rank.size()
					- 2)));

			viewHolder.tagRank3
					.setText(" "
							+ (rank.get(rank.size() - 3) == 0 ? "N/A" : rank
									.get(rank.size() - 3)));

			viewHolder.tagRank3.setTextColor(getRestColor(rank.get(rank.size()
					- 3)));

			viewHolder.tagRank4.setVisibility(View.GONE);
			viewHolder.tagRank5.setVisibility(View.GONE);

			break;
		}

		case 4: {

			viewHolder.tagRank1
					.setText(" "
							+ (rank.get(rank.size() - 1) == 0 ? "N/A" : rank
									.get(rank.size() - 1)));

			viewHolder.tagRank1.setTextColor(getColor(rank.size() - 1, position));

			viewHolder.tagRank2
					.setText(" "
							+ (rank.get(rank.size() - 2) == 0 ? "N/A" : rank
									.get(rank.size() - 2)));

			viewHolder.tagRank2.setTextColor(getRestColor(rank.get(rank.size()
					- 2)));

			viewHolder.tagRank3
					.setText(" "
							+ (rank.get(rank.size() - 3) == 0 ? "N/A" : rank
									.get(rank.size() - 3)));

			viewHolder.tagRank3.setTextColor(getRestColor(rank.get(rank.size()
					- 3)));

			viewHolder.tagRank4
					.setText(" "
							+ (rank.get(rank.size() - 4) == 0 ? "N/A" : rank
									.get(rank.size() - 4)));

			viewHolder.tagRank4.setTextColor(getRestColor(rank.get(rank.size()
					- 4)));

			viewHolder.tagRank5.setVisibility(View.GONE);

			break;
		}

		// Sizes of five or more land here and show only the last five ranks. A size of zero also
		// lands here, where rank.get(-1) throws, so each keyword needs at least one rank.
		default: {

			viewHolder.tagRank1
					.setText(" "
							+ (rank.get(rank.size() - 1) == 0 ? "N/A" : rank
									.get(rank.size() - 1)));

			viewHolder.tagRank1.setTextColor(getColor(rank.size() - 1, position));

			viewHolder.tagRank2
					.setText(" "
							+ (rank.get(rank.size() - 2) == 0 ? "N/A" : rank
									.get(rank.size() - 2)));

			viewHolder.tagRank2.setTextColor(getRestColor(rank.get(rank.size()
					- 2)));

			viewHolder.tagRank3
					.setText(" "
							+ (rank.get(rank.size() - 3) == 0 ? "N/A" : rank
									.get(rank.size() - 3)));

			viewHolder.tagRank3.setTextColor(getRestColor(rank.get(rank.size()
					- 3)));

			viewHolder.tagRank4
					.setText(" "
							+ (rank.get(rank.size() - 4) == 0 ? "N/A" : rank
									.get(rank.size() - 4)));

			viewHolder.tagRank4.setTextColor(getRestColor(rank.get(rank.size()
					- 4)));

			viewHolder.tagRank5
					.setText(" "
							+ (rank.get(rank.size() - 5) == 0 ? "N/A" : rank
									.get(rank.size() - 5)));

			viewHolder.tagRank5.setTextColor(getRestColor(rank.get(rank.size()
					- 5)));

			break;
		}

		}

		return rowView;
	}

	/**
	 * Values below 10, including 0 shown as N/A, get 0xffa07d04; all others get 0xff111111.
	 */
	private int getRestColor(int i) {
		return i < 10 ? 0xffa07d04 : 0xff111111;
	}

	/**
	 * Compares the rank at index i with the one at i - 1 for the keyword at position: greater
	 * gives red, and equal or lower gives 0xff577b0b. getView only calls it with i = size - 1 and
	 * a size of at least 2, so both indexes exist.
	 */
	private int getColor(int i, int position) {

		int color;

		try {
			if (keyWordList.get(position).getRank().get(i) > keyWordList
					.get(position).getRank().get(i - 1))
				color = Color.RED; // increased
			else
				color = 0xff577b0b; // decreased
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			color = Color.BLACK;
		}
		return color;
	}

	public void forceReload() {
		notifyDataSetChanged();
	}

}
