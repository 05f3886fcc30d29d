/*
 * Each test submits an address with analyse and reads the detail screen's list once its adapter is
 * set or the screen is finishing. Results are compared as whole strings: texts joins several
 * views' texts with '|', and marks turns the audit icons into letters. The last test changes
 * SiteDecription's shared instance and rebuilds the audit row, checking the mark bands without a
 * new lookup.
 */
package com.brinovio.seoholic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.bytecode.opencsv.CSVReader;

import com.brinovio.seoholic.R;
import com.brinovio.seoholic.Tabs;
import com.brinovio.seoholic.rank.details.SiteDecription;
import com.brinovio.seoholic.widget.TabGroupActivity;

import java.io.File;
import java.io.FileReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The Rank tab's uses run from MainActivity against the SEO stand-ins for two sites, then the rules
 * that the audit marks follow and a failed lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class RankTabTest {

	private static final String ALPHA = "http://www.alpha-shop.example", BETA = "http://www.beta-news.example";
	private static final int[] AUDIT = { R.id.txtTitle, R.id.txtTitleMax, R.id.txtDecs, R.id.txtDecsMax,
			R.id.txtKeyword, R.id.txtKeyMax, R.id.txtH1, R.id.imgCount, R.id.txtJscript, R.id.txtCss,
			R.id.txtW3CHtml, R.id.txtW3CCss, R.id.txtOutofHead };
	private static final int[] STATISTICS = { R.id.txtAlexaRank, R.id.txtAlexaInBound, R.id.txtGoogleRank,
			R.id.txtGooglePageIndex, R.id.txtSeoMozRankValue, R.id.txtDomainAuthorityValue,
			R.id.txtpageAuthorityValue, R.id.txtBacklinksValue };
	private static final int[] SOCIAL = { R.id.fbLike, R.id.fbShare, R.id.fbTotal, R.id.gpResult,
			R.id.twitterShare, R.id.linShare, R.id.diggShare, R.id.stuShare };

	@Test
	public void submitShowsTheSitesAuditStatisticsAndSocialInfluence() {
		View list = expanded(analyse(Tabs.open(Tabs.main(), Tabs.RANK), ALPHA));
		assertEquals("Alpha Shop - Fresh fruit and vegetables delivered|length :: 49|\"Order fresh fruit, "
				+ "vegetables and bread online and get them delivered the same day.\"|length :: 85|\"fresh fruit, "
				+ "vegetables, bread, grocery delivery\"|length :: 50|2|12|2|1|yes|no|(85 out of 100)",
				texts(list, AUDIT));
		// In row order: title 49, description 85 and keywords 50 characters, 2 H1 tags, 12 images,
		// 2 scripts, 1 style sheet, valid HTML and invalid CSS give R R R R E E R R W.
		assertEquals("RRRREERRW", marks(list));
		// Alexa inbound links and Google's page index are shortened with one decimal to K, M or B,
		// while the backlink count stays whole, as 1234 and 2500000 show.
		assertEquals("Rank : 25431|Inbound Link : 1.2K|Rank : 4|Page Index : 2.5M|(3.46/10)|(45.5/100)"
				+ "|(38.12/100)|1234", texts(list, STATISTICS));
		assertEquals("Like : 1.5K|Share : 320|Total : 1.9K|Share : 12.3K|Share : 980|Share : 42|Share : 15"
				+ "|Share : 3.5K", texts(list, SOCIAL));

		list = expanded(analyse(Tabs.open(Tabs.main(), Tabs.RANK), BETA));
		// The second site has no keywords, so the keyword field shows a single space with a length
		// of 0.
		assertEquals("Beta News - Local news, sport, weather, traffic and what is on in town tonight|length :: 78"
				+ "|\"The latest local headlines, sport results and weather from Beta News.\"|length :: 71| "
				+ "|length :: 0|1|3|5|4|no|yes|(62 out of 100)", texts(list, AUDIT));
		assertEquals("WRWERWWWR", marks(list));
		assertEquals("Rank : 1873|Inbound Link : 87|Rank : 6|Page Index : 1.2B|(5.1/10)|(67.0/100)|(60.0/100)"
				+ "|2500000", texts(list, STATISTICS));
		assertEquals("Like : 52.0K|Share : 8.0K|Total : 61.2K|Share : 7|Share : 7.7M|Share : 2.0K"
				+ "|Share : 45.7K|Share : 320", texts(list, SOCIAL));
	}

	@Test
	public void submitRefusesAnEmptyOrInvalidAddress() {
		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.RANK);
		submit(group, "http://");
		assertEquals("Please enter Url", ShadowToast.getTextOfLatestToast());
		submit(group, "www.alpha-shop.example");
		assertEquals("Please enter Valid Url", ShadowToast.getTextOfLatestToast());
		assertTrue(Tabs.current(group) instanceof RankActivity);
	}

	@Test
	public void aFailedLookupEndsTheFetchAndClosesTheScreen() {
		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.RANK);
		// The expected toast and finishing screen mean finishFromChild shows the Rank form, which
		// sits below the detail in the group, again.
		UrlDetailActivity detail = analyse(group, "http://www.gamma-travel.example");
		assertTrue(detail.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("May be some of our site is Out of service"));
		assertTrue(Tabs.current(group) instanceof RankActivity);
	}

	@Test
	public void tappingTheAuditOpensSiteInfo() {
		ExpandableListView list = (ExpandableListView) expanded(
				analyse(Tabs.open(Tabs.main(), Tabs.RANK), BETA));
		// Flat position 1 is the first child of the expanded audit group, the audit row, and
		// tapping it opens Site Info.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Site Info", shadowOf(dialog).getTitle());
		// The dialog repeats the audit values without the length and score lines, and the missing
		// keywords show as empty text here.
		assertEquals("Beta News - Local news, sport, weather, traffic and what is on in town tonight|\"The latest "
				+ "local headlines, sport results and weather from Beta News.\"||1|3|5|4|no|yes",
				texts(dialog.findViewById(android.R.id.content), R.id.dtxtTitle, R.id.dtxtDecs, R.id.dtxtKeyword,
						R.id.dtxtH1, R.id.dimgCount, R.id.dtxtJscript, R.id.dtxtCss, R.id.dtxtW3CHtml,
						R.id.dtxtW3CCss));
	}

	@Test
	public void emailWritesTheCsvReportAndOpensAChooserWithIt() throws Exception {
		UrlDetailActivity detail = analyse(Tabs.open(Tabs.main(), Tabs.RANK), ALPHA);
		File file = new File(Environment.getExternalStorageDirectory(), "alpha-shop.example_report.csv");
		detail.findViewById(R.id.btnEmail).performClick();

		List<String[]> rows = new CSVReader(new FileReader(file)).readAll();
		Map<String, String> values = new HashMap<String, String>();
		// Rows with exactly two cells are name and value pairs, while the first row holds the
		// address in its first cell.
		for (String[] row : rows)
			if (row.length == 2)
				values.put(row[0], row[1]);
		assertEquals("alpha-shop.example", rows.get(0)[0]);
		assertEquals("Alpha Shop - Fresh fruit and vegetables delivered", values.get("Title"));
		assertEquals("85/100", values.get("Page Speed"));
		assertEquals("2.5M", values.get("Google Page Index"));
		assertEquals("1234", values.get("Back Links Countl"));
		assertEquals("1.9K", values.get("Facebook Total"));
		assertEquals("3.5K", values.get("Stumbleupon Count Share"));

		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser carries the send intent in EXTRA_INTENT, and that intent's EXTRA_STREAM URI
		// must name the report file.
		assertEquals(file.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		// an address with a path gives a file name without a slash
		analyse(Tabs.open(Tabs.main(), Tabs.RANK), ALPHA + "/index.html").findViewById(R.id.btnEmail).performClick();
		// The path's slash becomes an underscore in the file name, while the CSV still records the
		// address with its slash.
		file = new File(Environment.getExternalStorageDirectory(), "alpha-shop.example_index.html_report.csv");
		assertEquals("alpha-shop.example/index.html", new CSVReader(new FileReader(file)).readNext()[0]);
		send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(file.getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
	}

	@Test
	public void addStartsANewSearch() {
		TabGroupActivity group = Tabs.open(Tabs.main(), Tabs.RANK);
		analyse(group, ALPHA).findViewById(R.id.btnAdd).performClick();
		RankActivity rank = Tabs.current(group);
		assertEquals("http://", ((EditText) rank.findViewById(R.id.edtUrl)).getText().toString());
		assertEquals("Beta News - Local news, sport, weather, traffic and what is on in town tonight",
				texts(expanded(analyse(group, BETA)), R.id.txtTitle));
	}

	@Test
	public void auditMarksFollowTheirBands() {
		UrlDetailActivity detail = analyse(Tabs.open(Tabs.main(), Tabs.RANK), ALPHA);
		ExpandableListView list = detail.findViewById(R.id.expandableListView1);
		// %70s pads 't' to 70 characters and %250s pads 'd' to 250, the longest lengths still
		// marked right; adding '!' makes 71 and 251.
		String seventy = String.format("%70s", "t"), long250 = String.format("%250s", "d");
		// Bands as these rows show them: text up to 70/250/250 characters is right, longer, empty
		// or null is wrong; H1 2 is right, 1 errors, 0 wrong; images 10 right, 11 to 19 errors, 20
		// wrong; scripts and styles 1 right, 2 or 3 errors, 4 wrong; only a lower-case 'yes' in a
		// validation text is right.
		assertEquals("RRRRRRRRR", marks(list, seventy, long250, long250, 2, 10, 1, 1, "yes", "valid: yes"));
		assertEquals("WWWWWWWWW", marks(list, seventy + "!", long250 + "!", long250 + "!", 0, 20, 4, 4, "no", "Yes"));
		assertEquals("WWWEEEEWW", marks(list, null, "", null, 1, 11, 2, 2, "No", "no"));
		assertEquals("RRREEEERR", marks(list, "T", "D", "K", 1, 19, 3, 3, "yes", "yes"));
	}

	private static void submit(TabGroupActivity group, String url) {
		RankActivity rank = Tabs.current(group);
		((EditText) rank.findViewById(R.id.edtUrl)).setText(url);
		rank.findViewById(R.id.btnSublimt).performClick();
	}

	/** Submits url in the Rank screen and waits until the detail screen shows the result or closes. */
	private static UrlDetailActivity analyse(TabGroupActivity group, String url) {
		// Waiting for either an adapter or finishing covers both outcomes, so a failed lookup
		// returns at once and does not run out the 20-second limit of waitFor.
		submit(group, url);
		UrlDetailActivity detail = Tabs.current(group);
		ExpandableListView list = detail.findViewById(R.id.expandableListView1);
		Tabs.waitFor(() -> list.getExpandableListAdapter() != null || detail.isFinishing());
		return detail;
	}

	/** The result list with its three groups expanded and laid out. */
	private static View expanded(UrlDetailActivity detail) {
		ExpandableListView list = detail.findViewById(R.id.expandableListView1);
		// Expanding all three groups and laying the list out at 480 by 8000 pixels creates every
		// row's views for findViewById.
		for (int g = 0; g < 3; g++)
			list.expandGroup(g);
		list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(8000, MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 8000);
		return list;
	}

	private static String texts(View view, int... ids) {
		StringBuilder out = new StringBuilder();
		for (int id : ids)
			out.append(out.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
		return out.toString();
	}

	/** The audit's marks, R for right, W for wrong, E for errors, in the order of the rows. */
	private static String marks(View view) {
		StringBuilder out = new StringBuilder();
		for (int id : new int[] { R.id.imgTitle, R.id.imgDesc, R.id.imgKW, R.id.imgH1, R.id.imgImgView,
				R.id.imgJscript, R.id.imgCss, R.id.imgW3CHTML, R.id.imgW3CCss }) {
			// getCreatedFromResId gives the resource each icon came from, and any other icon
			// becomes '?', so an unexpected one fails the comparison.
			int icon = shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
			out.append(icon == R.drawable.right ? 'R' : icon == R.drawable.wrong ? 'W' : icon == R.drawable.errors ? 'E' : '?');
		}
		return out.toString();
	}

	/** The marks of the audit row built for these page details. */
	private static String marks(ExpandableListView list, String title, String desc, String keywords, long h1,
			long images, long scripts, long styles, String html, String css) {
		// getSiteDecsInstance returns one shared object, which the adapter is expected to read
		// again in getChildView. Setting it and rebuilding child 0 of group 0 therefore gives the
		// marks for these values.
		SiteDecription site = SiteDecription.getSiteDecsInstance();
		site.setTitle(title);
		site.setDesc(desc);
		site.setKeywords(keywords);
		site.setH1Count(h1);
		site.setImgCount(images);
		site.setJsFileCount(scripts);
		site.setCssCount(styles);
		site.setW3cValidationHTML(html);
		site.setW3cValidationCSS(css);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Passing null as the old view makes the adapter build a new row, which marks(View) then
		// reads.
		return marks(adapter.getChildView(0, 0, true, null, list));
	}
}
