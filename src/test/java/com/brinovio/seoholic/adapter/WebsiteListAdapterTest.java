/*
 * Checks which package icon WebsiteListAdapter gives each row of LNApplication's website list. A
 * "Gold Monthly" package gives rank_base, an empty package with type "Silver" gives silver, and
 * package "Starter" with type "Bronze" gives no icon. A recycled row with no icon has its icon
 * cleared.
 */
package com.brinovio.seoholic.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebsiteListAdapterTest {

	@Test
	public void iconOfFirstMatchingTierInPackageElseType() {
		LNApplication app = (LNApplication) RuntimeEnvironment.getApplication();
		ArrayList<ClientDetail> sites = new ArrayList<ClientDetail>();
		sites.add(site("Gold Monthly", ""));
		sites.add(site("", "Silver"));
		sites.add(site("Starter", "Bronze"));
		app.setWebsiteList(sites);
		// The website list is set on the application before the adapter is built, and the
		// adapter's rows follow it.
		WebsiteListAdapter adapter = new WebsiteListAdapter(app, app);

		assertEquals(R.drawable.rank_base, icon(adapter.getView(0, null, null)));
		View row = adapter.getView(1, null, null);
		assertEquals(R.drawable.silver, icon(row));
		// no tier: the recycled row's icon is cleared
		ImageView none = (ImageView) adapter.getView(2, row, null).findViewById(R.id.imagePkg);
		// The cleared icon is a BitmapDrawable with no bitmap, not a null drawable.
		assertNull(((BitmapDrawable) none.getDrawable()).getBitmap());
	}

	/**
	 * Every site has the same address; only the package name and type differ.
	 */
	private static ClientDetail site(String pkg, String type) {
		ClientDetail site = new ClientDetail("http://www.alpha-shop.example");
		site.setPkgName(pkg);
		site.setPkgType(type);
		return site;
	}

	private static int icon(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.imagePkg)).getDrawable()).getCreatedFromResId();
	}
}
