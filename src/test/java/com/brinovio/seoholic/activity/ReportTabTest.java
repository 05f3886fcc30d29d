/*
 * Drives the Report tab end to end under Robolectric. Each test opens the tab from MainActivity
 * through the Tabs helpers and logs in through LoginActivity's form. It then waits for the
 * background work with Tabs.waitFor before checking toasts, the ReportActivity and DetailActivity
 * views, LNApplication's website and keyword lists, the LNDBAdapter database and files under
 * getFilesDir. The private helpers at the end carry the shared steps: login submits and waits,
 * clickRow fakes a list tap, text reads a TextView, nextService takes the next started service
 * Intent and websitesInDb counts website rows.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.Keyword;
import com.brinovio.seoholic.LNApplication;
import com.brinovio.seoholic.MainActivity;
import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.Util;
import com.brinovio.seoholic.background.FileDownloadService;
import com.brinovio.seoholic.dbhelper.LNDBAdapter;
import com.brinovio.seoholic.dbhelper.LNDBHelper;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The Report tab's uses run from MainActivity against the backend stand-in: client1 (Download or
 * Email per site) and client2 (keyword ranks).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportTabTest {

	/**
	 * The application cast to LNApplication; assertions read its website and keyword lists, its
	 * preferences and its files directory.
	 */
	private final LNApplication app = (LNApplication) RuntimeEnvironment.getApplication();

	/**
	 * Walks the login form through cancel, an empty password, a wrong password and the right one.
	 * The empty case is answered at once with a toast, while the wrong and right cases need
	 * waitFor for their background work.
	 */
	@Test
	public void loginCancelEmptyWrongAndRight() {
		MainActivity main = Tabs.main();
		TabGroupActivity cancelled = Tabs.open(main, Tabs.REPORT);
		// Cancel finishes this group, so a second group is opened for the remaining steps.
		Tabs.current(cancelled).findViewById(R.id.btnCancle).performClick();
		assertTrue(cancelled.isFinishing());

		TabGroupActivity group = Tabs.open(main, Tabs.REPORT);
		submit(group, "client1", "");
		assertEquals("Please Enter correct details.", ShadowToast.getTextOfLatestToast());
		submit(group, "client1", "beta456");
		Tabs.waitFor(() -> app.getString(R.string.login_error_1_wrong).equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password leaves LoginActivity on top of the group.
		assertTrue(Tabs.current(group) instanceof LoginActivity);

		submit(group, "client1", "alpha123");
		Tabs.waitFor(() -> Tabs.current(group) instanceof ReportActivity);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.login_msg_succecc)));
		// After client1's login the database holds its three sites, and no keyword detail is
		// loaded for this client.
		assertEquals(3, websitesInDb());
		assertNull(app.getKeyworddetail());
	}

	/**
	 * After client2's login, checks the welcome line, the package icon of each row, the
	 * autocomplete entries, one keyword list per site, one list_<id>.ser file per site and the
	 * login flag in preferences.
	 */
	@Test
	public void client2SeesSitesIconsAndLoadsKeywords() {
		ReportActivity report = Tabs.current(login(Tabs.main(), "client2", "beta456"));
		assertEquals("Welcome :: Beta Media", text(report, R.id.textUname));
		ListView list = (ListView) report.findViewById(R.id.list);
		// Expected icons for rows 0 to 2 in order, compared by the resource each drawable was
		// created from.
		int[] icons = { R.drawable.titanium, R.drawable.bronze, R.drawable.rank_base };
		for (int i = 0; i < icons.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.imagePkg))
					.getDrawable()).getCreatedFromResId());
		}
		assertEquals("www.beta-news.example",
				((AutoCompleteTextView) report.findViewById(R.id.autoCompleteTextView)).getAdapter().getItem(0));
		// One keyword list per site, in website-list order; the third site has no ranks, so an
		// empty list still holds its place.
		ArrayList<ArrayList<Keyword>> keywords = app.getKeyworddetail();
		assertEquals(3, keywords.size());
		assertEquals("breaking news", keywords.get(0).get(0).getName());
		assertEquals("organic food", keywords.get(1).get(0).getName());
		assertEquals(0, keywords.get(2).size());
		// Each site gets its serialized keyword file, named "list_" plus its id plus ".ser".
		for (ClientDetail site : app.getWebsiteList())
			assertTrue(new File(app.getFilesDir(), "list_" + site.getId() + ".ser").exists());
		assertTrue(app.getSharedPreferences(LNApplication.PREF_NAME, 0).getBoolean(LNApplication.LOGIN_KEY, false));
	}

	/**
	 * Tapping row 1 opens DetailActivity with the spinner already on position 1. Picking position
	 * 0 then swaps the list to the first site's keywords.
	 */
	@Test
	public void client2TapsSiteForRanksAndPicksAnotherInSpinner() {
		TabGroupActivity group = login(Tabs.main(), "client2", "beta456");
		clickRow(Tabs.current(group), 1);
		DetailActivity detail = Tabs.current(group);
		Spinner spinner = (Spinner) detail.findViewById(R.id.spinner);
		assertEquals(1, spinner.getSelectedItemPosition());
		// Dates show as month abbreviation, a line break, a space and the two-digit day; this site
		// has two dates, so the third column is hidden.
		assertEquals("Mar\n 01", text(detail, R.id.keywordDate1));
		assertEquals("Feb\n 29", text(detail, R.id.keywordDate2));
		assertEquals(View.GONE, detail.findViewById(R.id.keywordDate3).getVisibility());
		ListView list = detail.getListView();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("organic food", text(row, R.id.tagName));
		// Ranks are shown with a leading space.
		assertEquals(" 13", text(row, R.id.keywordRank1));
		assertEquals(" 14", text(row, R.id.keywordRank2));

		// Calls the listener directly with position 0, as a user's spinner pick would.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 0, 0);
		list = detail.getListView();
		assertEquals(3, list.getAdapter().getCount());
		row = list.getAdapter().getView(0, null, list);
		assertEquals("breaking news", text(row, R.id.tagName));
		assertEquals(" 6", text(row, R.id.keywordRank1));
		// The newest rank's colour depends on the rank before it, as KeywordAdapterTest traces.
		assertEquals(0xff577b0b, ((TextView) row.findViewById(R.id.keywordRank1)).getCurrentTextColor());
		assertEquals(" 12", text(row, R.id.keywordRank5));

		// Download acts on the site picked in the spinner
		detail.findViewById(R.id.btnDownload).performClick();
		// The started Intent carries the report path, under the client's folder, in its URL extra.
		assertEquals("beta/beta-news-2012.csv", nextService().getStringExtra("URL"));
	}

	/**
	 * client1 has no keyword ranks, so tapping a row shows a Download or Email dialog instead of a
	 * detail screen. The same dialog follows a pick from the autocomplete.
	 */
	@Test
	public void client1GetsDownloadOrEmailFromListAndAutocomplete() {
		ReportActivity report = Tabs.current(login(Tabs.main(), "client1", "alpha123"));
		clickRow(report, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "Download", "Email" }, shadowOf(dialog).getItems());
		shadowOf(dialog).clickOnItem(0);
		// Row 2's site has no report, so Download ends in this toast.
		assertTrue(ShadowToast.showedToast(app.getString(R.string.download_error_report_not_available)));

		AutoCompleteTextView auto = (AutoCompleteTextView) report.findViewById(R.id.autoCompleteTextView);
		auto.setText("www.gam");
		Tabs.waitFor(() -> auto.getAdapter().getCount() == 1);
		// A ListView built on the autocomplete's adapter is passed to the item-click listener as
		// the drop-down the user would tap.
		ListView dropDown = new ListView(report);
		dropDown.setAdapter(auto.getAdapter());
		auto.getOnItemClickListener().onItemClick(dropDown, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("gamma/gamma-travel-2012.xls", nextService().getStringExtra("URL"));
	}

	/**
	 * Refresh compares the stored update date with the backend's. When they match, only a toast
	 * appears and the list stays. Once the date is set back, the list is rebuilt with new ids and
	 * the keywords are reloaded.
	 */
	@Test
	public void refreshSaysUpToDateOrReplacesTheList() {
		TabGroupActivity group = login(Tabs.main(), "client2", "beta456");
		ReportActivity report = Tabs.current(group);
		long firstId = app.getWebsiteList().get(0).getId();
		report.findViewById(R.id.btnRefresh).performClick();
		Tabs.waitFor(() -> "Your data is upto date...".equals(ShadowToast.getTextOfLatestToast()));
		// The same first id shows the list was not replaced.
		assertEquals(firstId, app.getWebsiteList().get(0).getId());

		// A date older than the backend's forces the full reload.
		Util.getUtilObj().setDataUpdate("2012-01-01");
		report.findViewById(R.id.btnRefresh).performClick();
		// Waits on both a new first id and isLoadkeyword being false, so the keyword load has also
		// finished before the checks.
		Tabs.waitFor(() -> app.getWebsiteList().get(0).getId() != firstId && !Util.getUtilObj().isLoadkeyword());
		assertTrue(ShadowToast.showedToast("We are updating your data..."));
		// The stored date becomes the backend's date.
		assertEquals("2012-07-15", Util.getUtilObj().getDataUpdate());
		assertEquals(3, websitesInDb());
		assertEquals(3, ((ListView) report.findViewById(R.id.list)).getAdapter().getCount());
		assertTrue(new File(app.getFilesDir(), "list_" + app.getWebsiteList().get(0).getId() + ".ser").exists());
	}

	/**
	 * Deleting the database while logged in and then refreshing must recreate it with the sites.
	 * Keyword ids in the new database start again at 1.
	 */
	@Test
	public void databaseFirstMadeWhileLoggedInTakesSitesAndKeywordRows() {
		ReportActivity report = Tabs.current(login(Tabs.main(), "client1", "alpha123"));
		app.deleteDatabase("lndb.sqlite");
		Util.getUtilObj().setDataUpdate("2012-01-01");
		report.findViewById(R.id.btnRefresh).performClick();
		Tabs.waitFor(() -> ShadowToast.showedToast("We are updating your data..."));
		assertEquals(3, websitesInDb());

		// The new keyword is stored under website id 7, and getKeywordId is looked up with the
		// same id as text.
		LNDBAdapter db = new LNDBAdapter(app).open();
		Keyword keyword = new Keyword("fresh fruit");
		keyword.setWid(7);
		db.addKeywordDetail(keyword);
		// the first keyword row of the new database
		assertEquals(1, db.getKeywordId("7"));
		db.close();
	}

	/**
	 * Logging out returns the group to LoginActivity, clears the login flag and the user name, and
	 * empties the website table. A newly opened Report tab then starts at login again.
	 */
	@Test
	public void logoutClearsSessionAndDatabase() {
		MainActivity main = Tabs.main();
		TabGroupActivity group = login(main, "client1", "alpha123");
		Tabs.current(group).findViewById(R.id.btnLogOut).performClick();
		assertTrue(Tabs.current(group) instanceof LoginActivity);
		assertFalse(Util.getUtilObj().isLogin());
		assertEquals("", Util.getUtilObj().getUserName());
		assertEquals(0, websitesInDb());
		assertTrue(Tabs.current(Tabs.open(main, Tabs.REPORT)) instanceof LoginActivity);
	}

	/**
	 * On row 1's site, Download from the detail screen is refused with a toast. On row 0's site,
	 * the started Intent is run through FileDownloadService by hand, and the saved file must match
	 * the served file byte for byte.
	 */
	@Test
	public void downloadFromDetailSavesReportOrRefuses() throws Exception {
		TabGroupActivity group = login(Tabs.main(), "client2", "beta456");
		clickRow(Tabs.current(group), 1);
		Tabs.current(group).findViewById(R.id.btnDownload).performClick();
		assertEquals(app.getString(R.string.download_error_report_not_available), ShadowToast.getTextOfLatestToast());
		// Back returns from DetailActivity to the report list.
		group.onBackPressed();

		clickRow(Tabs.current(group), 0);
		Tabs.current(group).findViewById(R.id.btnDownload).performClick();
		// Robolectric does not run started services by itself, so the Intent is handed to a built
		// FileDownloadService, and onStartCommand is called with flags 0 and start id 1.
		Robolectric.buildService(FileDownloadService.class, nextService()).create().startCommand(0, 1);
		Tabs.waitFor(() -> app.getString(R.string.download_report_success).equals(ShadowToast.getTextOfLatestToast()));
		// The served copy is read from stubs/data; the downloaded file lands in external storage
		// under the same file name.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/client_files/admin/beta/beta-news-2012.csv")),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "beta-news-2012.csv").toPath()));
	}

	/**
	 * Simulates a process restart while client2 is logged in. Static and application state is
	 * reset, and onCreate rebuilds it from the preferences, the database and the files.
	 */
	@Test
	public void restartWhileLoggedInReloadsSitesAndKeywords() {
		MainActivity main = Tabs.main();
		// logging out raises the database version; this process opens it at that version again
		Tabs.current(login(main, "client1", "alpha123")).findViewById(R.id.btnLogOut).performClick();
		login(main, "client2", "beta456");
		// The preference holds the password in a form other than the one typed, yet after the
		// restart getUserPass gives the typed one back.
		assertNotEquals("beta456", app.getSharedPreferences(LNApplication.PREF_NAME, 0)
				.getString(LNApplication.LOGIN_PASS, ""));
		// a new process: fresh Util and application state, from the preferences, database and files
		ReflectionHelpers.setStaticField(Util.class, "instance", null);
		// LNDBHelper's static VERSION is set back to 1, alongside Util's instance, so static state
		// matches a fresh start.
		ReflectionHelpers.setStaticField(LNDBHelper.class, "VERSION", 1);
		// Clearing both lists makes the reopened tab depend only on what onCreate loads.
		ReflectionHelpers.setField(app, "websiteList", null);
		ReflectionHelpers.setField(app, "keyworddetail", null);
		app.onCreate();

		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.REPORT);
		ReportActivity report = Tabs.current(group);
		assertEquals("Welcome :: Beta Media", text(report, R.id.textUname));
		assertEquals(3, ((ListView) report.findViewById(R.id.list)).getAdapter().getCount());
		// The keywords are already loaded when the tab opens, with no background load pending.
		assertFalse(Util.getUtilObj().isLoadkeyword());
		assertEquals("beta456", Util.getUtilObj().getUserPass());
		clickRow(report, 0);
		// Site 0's detail list shows its three keywords, read back without a new login.
		assertEquals(3, ((DetailActivity) Tabs.current(group)).getListView().getAdapter().getCount());
	}

	/** Logs in from the Report tab and waits for the report screen and, for client2, the ranks. */
	private TabGroupActivity login(MainActivity main, String user, String password) {
		TabGroupActivity group = Tabs.open(main, Tabs.REPORT);
		submit(group, user, password);
		// For client1 no keyword list is loaded, so the wait ends on the report screen alone.
		Tabs.waitFor(() -> Tabs.current(group) instanceof ReportActivity
				&& (user.equals("client1") || app.getKeyworddetail() != null));
		return group;
	}

	/**
	 * Fills in the form of the group's current LoginActivity and clicks login; the callers check
	 * the outcome.
	 */
	private static void submit(TabGroupActivity group, String user, String password) {
		LoginActivity form = Tabs.current(group);
		((TextView) form.findViewById(R.id.edtUserName)).setText(user);
		((TextView) form.findViewById(R.id.edtPassword)).setText(password);
		form.findViewById(R.id.btnLogin).performClick();
	}

	/**
	 * performItemClick with a freshly inflated row sends the tap to the list's item-click
	 * listener, with the position also used as the id.
	 */
	private static void clickRow(ReportActivity report, int position) {
		ListView list = (ListView) report.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, position);
	}

	/**
	 * Accepts a View or an Activity as parent; anything else fails the cast.
	 */
	private static String text(Object parent, int id) {
		View view = parent instanceof View ? ((View) parent).findViewById(id)
				: ((Activity) parent).findViewById(id);
		return ((TextView) view).getText().toString();
	}

	/**
	 * Each call removes one Intent from Robolectric's queue of started services, so it returns
	 * null once the queue is empty.
	 */
	private Intent nextService() {
		return shadowOf(app).getNextStartedService();
	}

	/**
	 * Opens and closes its own adapter on each call, so it can run between UI steps without
	 * holding the database open.
	 */
	private int websitesInDb() {
		LNDBAdapter db = new LNDBAdapter(app).open();
		Cursor cursor = db.getWebSites();
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
}
