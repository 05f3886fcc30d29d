package com.brinovio.seoholic.background;

import android.os.AsyncTask;
import android.util.Xml;

import com.brinovio.seoholic.rss.RssDetails;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the company's news feed (RSS 2.0). Each item is kept in rssDetails and handed to the
 * responder as soon as it is read; the list is emptied when a new load begins.
 */
public class RssLoder extends AsyncTask<Void, RssDetails, Boolean> {

	public static final String RSS_URL = "http://www.company.example/feed/";
	private static final String DC = "http://purl.org/dc/elements/1.1/";
	private static final Pattern IMG = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
			Pattern.CASE_INSENSITIVE);

	public static ArrayList<RssDetails> rssDetails = new ArrayList<RssDetails>();
	private RssLoadResponder responder;

	public RssLoder(RssLoadResponder responder) {
		this.responder = responder;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		rssDetails.clear();
		responder.onBegin();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(RSS_URL).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			InputStream in = connection.getInputStream();
			XmlPullParser parser = Xml.newPullParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(in, null);
			RssDetails item = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					String namespace = parser.getNamespace();
					if (namespace.length() == 0 && name.equals("item"))
						item = new RssDetails();
					else if (item == null)
						continue;
					else if (namespace.length() == 0 && name.equals("title"))
						item.setTitle(parser.nextText().trim());
					else if (namespace.length() == 0 && name.equals("description"))
						item.setDescription(parser.nextText().trim());
					else if (namespace.length() == 0 && name.equals("pubDate"))
						item.setPub_date(parser.nextText().trim());
					else if (namespace.length() == 0 && name.equals("enclosure")
							&& isImage(parser.getAttributeValue(null, "type")))
						item.setImage(parser.getAttributeValue(null, "url"));
					else if (namespace.equals(DC) && name.equals("creator"))
						item.setCreator(parser.nextText().trim());
				} else if (event == XmlPullParser.END_TAG && item != null && parser.getName().equals("item")) {
					if (item.getImage() == null && item.getDescription() != null) {
						Matcher img = IMG.matcher(item.getDescription());
						if (img.find())
							item.setImage(img.group(1));
					}
					publishProgress(item);
					item = null;
				}
			}
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}

	/** An enclosure without a type is taken for the item's picture. */
	private static boolean isImage(String type) {
		return type == null || type.startsWith("image/");
	}

	@Override
	protected void onProgressUpdate(RssDetails... values) {
		super.onProgressUpdate(values);
		rssDetails.add(values[0]);
		responder.publicProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		responder.onComplete(result);
	}

	public interface RssLoadResponder {
		public void onBegin();

		public void publicProgress(RssDetails rss);

		public void onComplete(boolean result);
	}
}
