/*
 * Lists feed items from a list given at construction, showing each item's title in an
 * rss_list_item row. getCount follows that list's size. getView reuses a recycled row's
 * ViewHolder, or inflates a new row and caches its text and image views in the row's tag.
 */
package com.brinovio.seoholic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.background.lazyload.RssImageLoader;
import com.brinovio.seoholic.rss.RssDetails;

import java.util.ArrayList;

public class Rsslistadapter extends BaseAdapter {

	private Context context;
	private ArrayList<RssDetails> rssDetail;
	private LNApplication app;
	private RssImageLoader imageLoader;

	public Rsslistadapter(Context context, ArrayList<RssDetails> rssDetail,
			LNApplication app) {

		this.app = app;
		this.context = context;
		// The list is held by reference, so later changes to it show once the list view is
		// redrawn.
		this.rssDetail = rssDetail;

	}

	@Override
	public int getCount() {
		return rssDetail.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must index the list themselves to get an
		// item.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.rss_list_item, null, true);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.rsstext = (TextView) rowView.findViewById(R.id.textRss);
			viewHolder.iview = (ImageView) rowView.findViewById(R.id.imageRss);
			rowView.setTag(viewHolder);

		}

		else {
			viewHolder = (ViewHolder) rowView.getTag();

		}

		{

			// Logs each title at error level on every bind.
			Log.e("text from adapter", rssDetail.get(position).getTitle());

			viewHolder.rsstext.setText(rssDetail.get(position).getTitle());
		}

		return rowView;
	}

	public class ViewHolder {
		TextView rsstext;

		ImageView iview;

	}

}
