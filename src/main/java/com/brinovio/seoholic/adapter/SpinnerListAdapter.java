/*
 * Feeds a spinner with client entries, showing each name in black. getView builds the closed
 * spinner's face from spinner_item_display, and getDropDownView builds each row of the open list
 * from spinner_dropdown_display. Both methods cache their TextView in the same ViewHolder type.
 * The simple_spinner_item layout passed to the base class is not used for rows, because both
 * methods inflate their own layouts.
 */
package com.brinovio.seoholic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.R;

import java.util.List;

public class SpinnerListAdapter extends ArrayAdapter<ClientDetail> {
	private List<ClientDetail> siteList;
	private Activity context;

	public SpinnerListAdapter(Activity context, List<ClientDetail> siteList) {
		super(context, android.R.layout.simple_spinner_item, siteList);

		this.context = context;
		this.siteList = siteList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;

		if (rowView == null) {
			// The inflater comes from the parent Activity of the given Activity, not from the
			// Activity itself.
			LayoutInflater inflater = LayoutInflater
					.from(context.getParent());
			rowView = inflater.inflate(R.layout.spinner_item_display, null,
					true);

			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.websiteName = (TextView) rowView
					.findViewById(R.id.spinnerItem);
			rowView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) rowView.getTag();

		}
		// Rows read siteList directly; a null name leaves a recycled row's previous text in place.
		if (siteList.get(position).getName() != null) {
			viewHolder.websiteName.setText(siteList.get(position).getName());
			viewHolder.websiteName.setTextColor(Color.BLACK);
		}

		return rowView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			rowView = inflater.inflate(R.layout.spinner_dropdown_display, null,
					true);

			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.websiteName = (TextView) rowView
					.findViewById(R.id.spinnerDropDownItem);

			rowView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) rowView.getTag();

		}

		// Same rule as in getView: a null name keeps the recycled row's old text.
		if (siteList.get(position).getName() != null) {
			viewHolder.websiteName.setText(siteList.get(position).getName());
			viewHolder.websiteName.setTextColor(Color.BLACK);
		}

		return rowView;
	}

	static class ViewHolder {

		protected TextView websiteName;

	}

	/**
	 * Call this after siteList changes; the adapter holds the caller's list by reference.
	 */
	public void forceReload() {
		notifyDataSetChanged();
	}
}
