package com.brinovio.seoholic.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpareAdaptersTest {

	@Test
	public void autoCompleteAndSpinnerRowsShowTheSites() {
		// An activity from an opened tab supplies the Context the adapters inflate with.
		Activity child = Tabs.current(Tabs.open(Tabs.main(), Tabs.ABOUT));
		List<ClientDetail> sites = Arrays.asList(new ClientDetail("http://www.alpha-shop.example"),
				new ClientDetail("http://www.beta-news.example"));
		FrameLayout parent = new FrameLayout(child);

		TextView row = (TextView) new AutoCompleteAdapter(child, sites).getView(1, null, parent);
		assertEquals(R.id.webSiteName, row.getId());
		assertEquals("www.beta-news.example", row.getText().toString());
		// filtered down to the second site, the first row shows it
		AutoCompleteAdapter filtered = new AutoCompleteAdapter(child, sites);
		// Filtering by the second site's toString text leaves one row; the filter publishes
		// asynchronously, hence the wait.
		filtered.getFilter().filter(sites.get(1).toString());
		Tabs.waitFor(() -> filtered.getCount() == 1);
		assertEquals("www.beta-news.example", ((TextView) filtered.getView(0, null, parent)).getText().toString());

		SpinnerListAdapter spinner = new SpinnerListAdapter(child, sites);
		TextView closed = (TextView) spinner.getView(1, null, parent);
		assertEquals(R.id.spinnerItem, closed.getId());
		assertEquals("http://www.beta-news.example", closed.getText().toString());
		// The drop-down view uses its own layout id and draws its text in Color.BLACK.
		TextView open = (TextView) spinner.getDropDownView(0, null, parent);
		assertEquals(R.id.spinnerDropDownItem, open.getId());
		assertEquals("http://www.alpha-shop.example", open.getText().toString());
		assertEquals(Color.BLACK, open.getCurrentTextColor());
	}
}
