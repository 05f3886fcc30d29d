/*
 * Shows an expandable list with three fixed headings, each holding one row of text built from
 * inline HTML markup and rendered through Html.fromHtml. The adapter's groups array supplies the
 * headings, and the children array supplies the child counts. The text in each child row is picked
 * by group position, not by the child strings. Tapping a child under the first heading calls
 * showDialog(1), and onCreateDialog answers that id by building a dialog titled "Site Info".
 */
package com.brinovio.seoholic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.brinovio.seoholic.R;

public class AboutActivity extends Activity {

	private View viewToLoad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_page);
		setUpViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void setUpViews() {
		MyExpandableListAdapter mAdapter = new MyExpandableListAdapter();
		ExpandableListView expandableListView = (ExpandableListView) findViewById(R.id.aboutList);
		expandableListView.setAdapter(mAdapter);

		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
					long id) {
				// Only a child under the first group, "About", requests the dialog. Returning
				// false reports the click as unhandled, so the list's default handling still runs.
				if (groupPosition == 0) {
					showDialog(1);
				}
				return false;
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = null;
		switch (id) {
		// Id 1 is the only case handled; any other id falls through and returns null.
		case 1:
			dialog = new Dialog(this);
			dialog.setContentView(viewToLoad);
			dialog.setTitle("Site Info");
			dialog.show();
			break;
		}
		return dialog;
	}

	/**
	 * groups and children must stay the same length, because getChildrenCount and getChild index
	 * children with group positions taken from groups. Each group has exactly one child, so
	 * getChildrenCount returns 1 for every group.
	 */
	public class MyExpandableListAdapter extends BaseExpandableListAdapter {
		// Sample data set. children[i] contains the children (String[]) for
		// groups[i].
		private String[] groups = { "About", "Service", "Contact Us" };
		private String[][] children = { { "aboutus.html" }, { "aboutservices.htm" }, { "aboutcontactus.htm" } };

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The returned name is not what gets displayed; getChildView chooses its content by
			// group position alone.
			return children[groupPosition][childPosition];
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids repeat across groups: child 0 of group 0 and child 0 of group 2 both get
			// id 0, even though hasStableIds reports true.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return children[groupPosition].length;
		}

		/**
		 * Builds a plain row 64 pixels high, with its text centred vertically, aligned left and
		 * indented 36 pixels.
		 */
		public TextView getGenericView() {
			// Layout parameters for the ExpandableListView
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 64);

			TextView textView = new TextView(AboutActivity.this.getParent());
			textView.setLayoutParams(lp);
			// Center the text vertically
			textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			// Set the text starting position
			textView.setPadding(36, 0, 0, 0);
			return textView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so each time a
			// group is shown its HTML is parsed again.
			LayoutInflater inflater = (LayoutInflater) AboutActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View aboutView = inflater.inflate(R.layout.aboit_tab2, null, true);
			TextView textView = (TextView) aboutView.findViewById(R.id.aboutContent);
			// Positions 0, 1 and 2 map to the about, service and contact markup. Any other
			// position leaves whatever text the layout itself defines.
			switch (groupPosition) {
			case 0:
				textView.setText(Html.fromHtml(getAboutContent()));
				break;
			case 1:
				textView.setText(Html.fromHtml(getServiceContent()));
				break;
			case 2:
				textView.setText(Html.fromHtml(getContactUsContent()));
				break;
			}
			return aboutView;
		}

		/**
		 * The markup goes through Html.fromHtml, so entities like &amp; and &ldquo; must stay
		 * escaped to render as characters.
		 */
		private String getContactUsContent() {
			String content = "<body>"
					+ "<p>For more information on us, you can</p>"
					+ "<ul>"
					+ "<li>Find us on <strong><a href=\"http://www.facebook.com/brightsprout\" target=\"_blank\">Facebook</a></strong></li><br/>"
					+ "<li>Add us to your circle on <strong><a href=\"https://plus.google.com/000000000000000000000/posts\" target=\"_blank\">Google+</a></strong></li><br/>"
					+ "<li>Follow us on <strong>Twitter :- @brightsprout</strong></li><br/>"
					+ "<li>Chat with us on <strong>Skype</strong>:- <strong>brightsprout</strong></li><br/>"
					+ "<li>Pin us down on <strong>Pinterest</strong>:- <strong>brightsprout</strong></li><br/>"
					+ "<li>Visit  us at <a href=\"mailto:info@rankwell.example\">info@rankwell.example</a> , <a href=\"mailto:info@brightsprout.example\">info@brightsprout.example</a></li><br/>"
					+ "<li>Call us on <strong>+00-00-55550100, +00-00-555----</strong></li><br/>"
					+ "</ul>"
					+ "<p>Feel free to get in touch with us at any time of the day.</p>"
					+ "</body>";
			return content;
		}

		private String getServiceContent() {
			// The empty string pieces add nothing to the markup, and "&amp;" renders as a single
			// ampersand.
			String content = "<body>"
					+ "<p>At Rankwell Agency we provide following solutions. </p>"
					+ "<ol>"
					+ "<li><strong>SEO services</strong></li>"
					+ ""
					+ "<li><strong>Reputation management</strong></li>"
					+ ""
					+ "<li><strong>Digital Marketing</strong></li>"
					+ ""
					+ "<li><strong>Social Media Optimization</strong></li>"
					+ ""
					+ "</ol>"
					+ ""
					+ "<p>&amp; BrightSprout</p>"
					+ ""
					+ "<ol>"
					+ "<li><strong>Graphic Design</strong></li>"
					+ ""
					+ "<li><strong>Web Design</strong></li>"
					+ ""
					+ "<li><strong>Android Application Development</strong></li>"
					+ ""
					+ "</ol>" + "</body>";
			return content;
		}

		private String getAboutContent() {
			String content = "<body>"
					+ "<p>BrightSprout  was formed with a desire of nurturing the dreams.<br />&ldquo;If  you have a thought, at BrightSprout, we can help you to nurture it into a  solution.&rdquo;<br />"
					+ "BrightSprout  has developed into a leading IT\ufffd Outsourcing  company providing holistic solutions using the latest in the market at the best  price in the best time. We are constantly innovating and always open to  positive changes. <br />"
					+ "For  more information visit <a href=\"http://brightsprout.example\">http://brightsprout.example</a> <br />"
					+ "<strong>&ldquo;Rankwell agency&rdquo; is our sibling which focuses on Digital  marketing &amp; SEO Services.</strong> <br />"
					+ "Rankwell  agency is one of the leading seo service provider and outsourcing  company.\ufffd we use the best technologies  and resources available and provide the best of seo services that helps your  business to rank high and get more customer traffic.<br />"
					+ "For more information on rankwell  agency visit us at <a href=\"http://www.rankwell.example\"><strong>www.rankwell.example</strong></a></p>"
					+ "</body>";
			return content;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups[groupPosition];
		}

		@Override
		public int getGroupCount() {
			// Three headings, so the list always has three groups.
			return groups.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) AboutActivity.this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// isExpanded and convertView are ignored, so a header looks the same whether its group
			// is open or closed.
			View anotherView = inflater.inflate(R.layout.about_exp_header, null, true);
			TextView tv = (TextView) anotherView.findViewById(R.id.txtHeadder);
			tv.setText(groups[groupPosition]);
			return anotherView;

		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// Every child row reports itself as not selectable.
			return false;
		}

		@Override
		public boolean hasStableIds() {
			// Ids come straight from fixed array positions, and the arrays never change at
			// runtime.
			return true;
		}

	}

}
