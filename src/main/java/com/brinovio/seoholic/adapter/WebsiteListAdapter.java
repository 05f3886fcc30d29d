package com.brinovio.seoholic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Util;

import java.util.List;

public class WebsiteListAdapter extends BaseAdapter {

	private List<ClientDetail> siteList;
	private Context context;

	public WebsiteListAdapter(Context context, LNApplication app) {

		this.context = context;
		// The list is held by reference, so later changes to the application's list show on
		// forceReload.
		this.siteList = app.getWebsiteList();

	}

	@Override
	public int getCount() {
		return siteList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ClientDetail itself; item ids are the positions.
		return siteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final ViewHolder viewHolder;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are inflated with a null parent, so the parent's layout params are not applied
			// to the row's root view.
			rowView = inflater.inflate(R.layout.web_list_view, null, true);

			// configure view holder
			viewHolder = new ViewHolder();
			viewHolder.websiteName = (TextView) rowView
					.findViewById(R.id.txtName);
			viewHolder.imagePkg = (ImageView) rowView
					.findViewById(R.id.imagePkg);
			rowView.setTag(viewHolder);

		}

		else {
			viewHolder = (ViewHolder) rowView.getTag();

		}
		if (siteList.get(position).getName() != null) {
			viewHolder.websiteName.setText(siteList.get(position).getName()
					.replace("http://", ""));
		}

		// This stays defaultone when no tier word matches, which clears the icon below.
		PackageName pkgName = PackageName.defaultone;

		if (siteList.get(position).getName() != null) {
			viewHolder.websiteName.setText(siteList.get(position).getName()
					.replace("http://", ""));
		}

		// The first match in this order wins, so the order matters: "Gold Monthly" lowercases to
		// "gold monthly", which contains "monthly" and gets the monthly icon, not gold. The test
		// is a substring check, so "Silver Plan" matches silver.
		if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("monthly"))
			pkgName = PackageName.monthly;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("yearly"))
			pkgName = PackageName.yearly;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("gold"))
			pkgName = PackageName.gold;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("silver"))
			pkgName = PackageName.silver;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("bronze"))
			pkgName = PackageName.bronze;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("titanium"))
			pkgName = PackageName.titanium;
		else if (getPackageName(siteList.get(position).getPkgName(),
				siteList.get(position).getPkgType()).trim().toLowerCase()
				.contains("rank"))
			pkgName = PackageName.rank;

		// Monthly, yearly and rank share the rank_base drawable.
		switch (pkgName) {
		case monthly: {

			viewHolder.imagePkg.setImageResource(R.drawable.rank_base);
			break;
		}

		case yearly: {
			viewHolder.imagePkg.setImageResource(R.drawable.rank_base);

			break;
		}

		case gold: {
			viewHolder.imagePkg.setImageResource(R.drawable.gold);

			break;
		}

		case silver: {
			viewHolder.imagePkg.setImageResource(R.drawable.silver);

			break;
		}

		case bronze: {
			viewHolder.imagePkg.setImageResource(R.drawable.bronze);

			break;
		}

		case titanium: {
			viewHolder.imagePkg.setImageResource(R.drawable.titanium);

			break;
		}

		case defaultone: {
			// Clears any icon a recycled row still shows from an earlier tier.
			viewHolder.imagePkg.setImageBitmap(null);
			break;
		}

		case rank:
			viewHolder.imagePkg.setImageResource(R.drawable.rank_base);
			break;
		}

		return rowView;
	}

	public void forceReload() {
		notifyDataSetChanged();
	}

	static class ViewHolder {

		protected TextView websiteName;

		protected ImageView imagePkg;

	}

	/**
	 * defaultone stands for text that matched no tier word.
	 */
	enum PackageName {
		monthly, yearly, gold, silver, bronze, titanium, rank, defaultone;
	}

	/**
	 * Uses the package name when it is not null or empty. Otherwise it uses the package type. If
	 * both are null or empty it returns "", which matches no tier.
	 */
	private String getPackageName(String pkgName, String pkgType) {
		// For example, a pkgName of "" and a pkgType of "Bronze" give "Bronze", which getView then
		// matches as bronze.
		String s = Util.IsNullOrEmpty(pkgName) ? (Util.IsNullOrEmpty(pkgType) ? ""
				: pkgType) : pkgName;
		return s;

	}

}
