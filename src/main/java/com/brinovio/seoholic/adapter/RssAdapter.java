/*
 * Lists feed items as rows with a title and an image, backed by the list the application object
 * returns from getRssList. The count comes from the list handed to the ArrayAdapter at
 * construction, while getView reads app.getRssList() on every call, so both must hold the same
 * items. Images go through one RssImageLoader created per adapter.
 */
package com.brinovio.seoholic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.background.lazyload.RssImageLoader;
import com.brinovio.seoholic.rss.RssDetails;

public class RssAdapter extends ArrayAdapter<RssDetails> {
	private Context context;
	private LNApplication app;
	private RssImageLoader imageLoader;

	public RssAdapter(Context context, LNApplication app) {
		super(context, R.layout.rss_list_item, app.getRssList());

		this.app = app;
		this.context = context;
		imageLoader = new RssImageLoader(context);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;

		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.rss_list_item, null, true);
			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.rsstext = (TextView) rowView.findViewById(R.id.textRss);
			viewHolder.iview = (ImageView) rowView.findViewById(R.id.imageRss);
			rowView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) rowView.getTag();

		}

		{

			Log.e("text from adapter", app.getRssList().get(position).getTitle());

			viewHolder.rsstext.setText(app.getRssList().get(position).getTitle());

			// The image is requested on every bind, recycled rows included, so each row asks for
			// the image of the item it now shows.
			imageLoader.DisplayImage(app.getRssList().get(position).getImage(), viewHolder.iview);
		}

		return rowView;
	}

	public class ViewHolder {
		TextView rsstext;

		ImageView iview;

	}

	/**
	 * Call this after the application's feed list changes so the list redraws.
	 */
	public void forceReload() {
		notifyDataSetChanged();
	}
}
