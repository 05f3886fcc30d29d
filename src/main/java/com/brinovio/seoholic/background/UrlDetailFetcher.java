/*
 * Fetches SEO and social metrics for one URL on an Android AsyncTask. onPreExecute calls the
 * responder's beginDownload, doInBackground runs getData on the first argument, and onPostExecute
 * passes the boolean outcome to onComplete. getData queries each data class in a fixed order and
 * writes the results into three shared singleton records: SiteDecription, SiteStatisticsRecord and
 * SiteSocialRecord. Any exception stops the sequence, so the records can be left partly updated
 * from this run. numberFormater turns raw counts into short strings with K, M or B suffixes.
 */
package com.brinovio.seoholic.background;

import android.os.AsyncTask;

import com.brinovio.seoholic.rank.details.SiteDecription;
import com.brinovio.seoholic.rank.details.SiteSocialRecord;
import com.brinovio.seoholic.rank.details.SiteStatisticsRecord;
import com.brinovio.seoholic.seo.alexa.AlexaData;
import com.brinovio.seoholic.seo.digg.DiggData;
import com.brinovio.seoholic.seo.facebook.FacebookData;
import com.brinovio.seoholic.seo.googlepageindex.GooglePageIndexData;
import com.brinovio.seoholic.seo.googlepagerank.GooglePageRankData;
import com.brinovio.seoholic.seo.googleplusresult.GooglePlusResult;
import com.brinovio.seoholic.seo.grabTDK.GrabDetails;
import com.brinovio.seoholic.seo.linkedin.LinkedinData;
import com.brinovio.seoholic.seo.stumbleupon.StumbleData;
import com.brinovio.seoholic.seo.twitter.TwitterData;
import com.brinovio.seoholic.statistics.PageSpeedData;
import com.brinovio.seoholic.statistics.SeoMozData;

import java.text.DecimalFormat;

public class UrlDetailFetcher extends AsyncTask<String, Void, Boolean> {

	/**
	 * Called on the UI thread, once before the background work and once with its result.
	 */
	private UrlDetailResponder responder;

	public UrlDetailFetcher(UrlDetailResponder responder) {
		this.responder = responder;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		responder.beginDownload();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// Only params[0] is read; executing with no arguments throws in the background thread.
		return getData(params[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		responder.onComplete(result);
	}

	/**
	 * Runs steps in order, and the first exception jumps to the catch. A non-numeric string
	 * reaching Long.valueOf or Double.valueOf is one example. Fields written before the failure
	 * keep the new values, later ones keep whatever they held before, and false is returned.
	 */
	private boolean getData(String str) {
		boolean retVal = false;
		try {
			GrabDetails gd = new GrabDetails();
			String[] details = gd.getUrlDetails(str);
			gd.getMoreData(str);
			SiteDecription.getSiteDecsInstance().setTitle(details[0]);
			SiteDecription.getSiteDecsInstance().setDesc(details[1]);
			SiteDecription.getSiteDecsInstance().setKeywords(details[2]);
			AlexaData aData = new AlexaData();
			String alexaDetails[] = aData.getAlexaDetail(str);
			// Only the inbound-link count is abbreviated; alexaDetails[0] is stored as the raw
			// rank string.
			alexaDetails[1] = numberFormater(Long.valueOf(alexaDetails[1].trim()));
			GooglePageRankData grd = new GooglePageRankData();
			long googlePR = grd.getGooglePageRank(str);
			GooglePageIndexData gpiData = new GooglePageIndexData();
			String googlePageIndexResult = gpiData.getGooglePageIndexResult(str);
			// Long.valueOf rejects grouping commas, so they are stripped first: "12,345" becomes
			// 12345, which formats as "12.3K".
			googlePageIndexResult = googlePageIndexResult.replace(",", "")
					.trim();
			googlePageIndexResult = numberFormater(Long
					.valueOf(googlePageIndexResult));
			SiteStatisticsRecord.getSiteStatisticsInstance().setAlexaRank(
					alexaDetails[0]);
			SiteStatisticsRecord.getSiteStatisticsInstance()
					.setAlexaInboundLink(alexaDetails[1]);
			SiteStatisticsRecord.getSiteStatisticsInstance().setGoogleRank(
					String.valueOf(googlePR));
			SiteStatisticsRecord.getSiteStatisticsInstance()
					.setGooglePageIndex(googlePageIndexResult);
			DiggData diggData = new DiggData();
			long diggResult = diggData.getDiggResult(str);
			SiteSocialRecord.getSiteSocialInstance().setDiggResult(
					numberFormater(diggResult));
			StumbleData sdata = new StumbleData();
			long stuResult = sdata.getStumbleResult(str);
			SiteSocialRecord.getSiteSocialInstance().setStuResult(
					numberFormater(stuResult));
			TwitterData twData = new TwitterData();
			long twResult = twData.getTwitterResult(str);
			SiteSocialRecord.getSiteSocialInstance().setTwitterResult(
					numberFormater(twResult));
			FacebookData fbData = new FacebookData();
			String[] fbResult = fbData.getFacebookResult(str);
			SiteSocialRecord.getSiteSocialInstance().setFacebookLike(
					numberFormater(Long.valueOf(fbResult[0].trim())));
			SiteSocialRecord.getSiteSocialInstance().setFacebookShare(
					numberFormater(Long.valueOf(fbResult[1].trim())));
			SiteSocialRecord.getSiteSocialInstance().setFacebookTotal(
					numberFormater(Long.valueOf(fbResult[2].trim())));
			LinkedinData lkData = new LinkedinData();
			String linResult = lkData.getLinkdinResult(str);
			SiteSocialRecord.getSiteSocialInstance().setLinResult(
					numberFormater(Long.valueOf(linResult)));
			GooglePlusResult gpData = new GooglePlusResult();
			String gpResult = gpData.getGooglePlusResult(str);
			SiteSocialRecord.getSiteSocialInstance().setGpResult(
					numberFormater(Long.valueOf(gpResult)));
			SeoMozData moz = new SeoMozData();
			String[] mozRes = moz.getMozData(str);
			// Rounds to two decimals by scaling: 3.14159 * 100 = 314.159, which rounds to 314, and
			// 314 / 100.0 gives 3.14.
			SiteStatisticsRecord.getSiteStatisticsInstance().setSeoMozRank(
					String.valueOf(Math.round(Double.valueOf(mozRes[0])
							.doubleValue() * 100.0) / 100.0));
			SiteStatisticsRecord.getSiteStatisticsInstance()
					.setDomainAuthority(
							String.valueOf(Math.round(Double
									.valueOf(mozRes[1]).doubleValue() * 100.0) / 100.0));
			SiteStatisticsRecord.getSiteStatisticsInstance().setPageAuthority(
					String.valueOf(Math.round(Double.valueOf(mozRes[2])
							.doubleValue() * 100.0) / 100.0));
			// Backlinks are kept as the trimmed raw string, not abbreviated.
			SiteStatisticsRecord.getSiteStatisticsInstance().setSiteBackLinks(
					mozRes[3].trim());
			PageSpeedData pageSpeedData = new PageSpeedData();
			int pageSpeed = pageSpeedData.getSpeedData(str);
			SiteDecription.getSiteDecsInstance().setSitePageSpeed(pageSpeed);
			// Set only after every step has succeeded, so true means all records were refreshed.
			retVal = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retVal;
	}

	/**
	 * Picks the suffix from the length of the decimal string. Four or five characters give K, six
	 * to eight give M, nine to eleven give B, and anything else is returned as is. For example,
	 * 1234567 has seven digits, becomes 1.234567 and then "1.2M". Values under 1000 and values of
	 * twelve or more digits stay plain.
	 */
	private String numberFormater(long val) {
		// Writes the digit count to standard output on every call.
		System.out.println(String.valueOf(val).length());
		String valFormated;
		if (String.valueOf(val).length() > 3 && String.valueOf(val).length() <= 5) {
			System.out.println(val);
			double f = val / 1000.0;
			DecimalFormat df = new DecimalFormat("#.0");
			valFormated = df.format(f) + "K";
		} else if (String.valueOf(val).length() > 5 && String.valueOf(val).length() <= 8) {
			System.out.println(val);
			double f = val / 1000000.0;
			DecimalFormat df = new DecimalFormat("#.0");
			valFormated = df.format(f) + "M";
		} else if (String.valueOf(val).length() > 8 && String.valueOf(val).length() <= 11) {
			System.out.println(val);
			double f = val / 1.0E9;
			DecimalFormat df = new DecimalFormat("#.0");
			valFormated = df.format(f) + "B";
		} else {
			valFormated = String.valueOf(val);
		}
		return valFormated;
	}

	public interface UrlDetailResponder {
		public void beginDownload();

		public void onComplete(boolean result);
	}

}
