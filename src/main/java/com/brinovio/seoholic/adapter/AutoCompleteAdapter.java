package com.brinovio.seoholic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.R;

import java.util.List;

@Deprecated
public class AutoCompleteAdapter extends ArrayAdapter<ClientDetail> {
	private List<ClientDetail> siteList;
	private Context context;

	public AutoCompleteAdapter(Context context, List<ClientDetail> siteList) {
		// The same list goes to ArrayAdapter; after filtering, getCount and getItem give the
		// filtered rows, which getView reads.
		super(context, R.layout.autocomplete_view, siteList);
		this.context = context;
		this.siteList = siteList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.autocomplete_view, null, true);

			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.websiteName = (TextView) rowView
					.findViewById(R.id.webSiteName);

			rowView.setTag(viewHolder);

		}

		else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		// A null name leaves the text untouched, so a recycled row keeps whatever name it showed
		// before.
		if (getItem(position).getName() != null) {
			viewHolder.websiteName.setText(getItem(position).getName()
					.replace("http://", ""));
		}

		return rowView;
	}

	static class ViewHolder {

		protected TextView websiteName;

	}
}
