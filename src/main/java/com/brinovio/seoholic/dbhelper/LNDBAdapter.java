package com.brinovio.seoholic.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brinovio.seoholic.ClientDetail;
import com.brinovio.seoholic.Keyword;

/**
 * Wraps the SQLite database behind LNDBHelper. open() must be called before any other method,
 * because db is only assigned there.
 */
public class LNDBAdapter {

	private static final String TAG = LNDBAdapter.class.getSimpleName();

	private SQLiteDatabase db;
	private Context context;
	private LNDBHelper dbHelper;

	public LNDBAdapter(Context ctx) {
		this.context = ctx;
	}

	public LNDBAdapter open() {
		dbHelper = new LNDBHelper(context);
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * insert website data into database :
	 * 
	 * @param cd
	 */

	public void addWebsite(ClientDetail cd) {
		// This check runs only when assertions are enabled. Otherwise a null cd fails at the first
		// getter instead.
		assert cd != null;

		ContentValues values = new ContentValues();
		values.put(LNDBHelper.WEBSITE_NAME, cd.getName());
		values.put(LNDBHelper.WEBSITE_PACKAGE, cd.getPkgName());
		values.put(LNDBHelper.WEBSITE_REPORT_DOWNLOAD, cd.getDownloadUrl());
		values.put(LNDBHelper.WEBSITE_DELETE, cd.isDelete());
		// insert returns the new _wid, or -1 if the row could not be written. That value is stored
		// on cd in both cases.
		cd.setId(db.insert(LNDBHelper.WEBSITE_TABLE, null, values));

		Log.i(TAG, "data inserted...");
	}

	/**
	 * insert a keyword detail into database
	 * 
	 * @param k
	 */

	@Deprecated
	public void addKeywordDetail(Keyword k) {
		ContentValues values = new ContentValues();

		values.put(LNDBHelper.KDWEBSITE_ID, k.getWid());
		values.put(LNDBHelper.KDKEYWORD_NAME, k.getName());
		k.setId(db.insert(LNDBHelper.KEYWORD_DETAIL_TABLE, null, values));

	}

	/**
	 * get all the details of websites.
	 */

	public Cursor getWebSites() {
		// The caller owns the returned cursor and must close it.
		return db.query(LNDBHelper.WEBSITE_TABLE, new String[] {
				LNDBHelper.WEBSITE_NAME, LNDBHelper.WEBSITE_ID,
				LNDBHelper.WEBSITE_PACKAGE, LNDBHelper.WEBSITE_DELETE,
				LNDBHelper.WEBSITE_REPORT_DOWNLOAD }, null, null, null, null,
				null);
	}

	/**
	 * get keyword details by website id.
	 * 
	 * @param websiteid
	 */

	@Deprecated
	public Cursor getKeywordDetail(long websiteid) {

		Cursor c = db.query(LNDBHelper.KEYWORD_DETAIL_TABLE, null,
				LNDBHelper.KDWEBSITE_ID + "=" + websiteid, null, null,
				null, null);

		return c;
	}

	/**
	 * delete website by row id.
	 * 
	 * @param rowId
	 */

	public boolean deleteWebsite(long rowId) {

		// Returns true only when a row with that _wid was removed.
		return db.delete(LNDBHelper.WEBSITE_TABLE,
				LNDBHelper.WEBSITE_ID + "=" + rowId, null) > 0;

	}

	/**
	 * delete all websites.
	 */

	public boolean deleteWebsite() {

		// Empties the table. Returns false when it was already empty.
		return db.delete(LNDBHelper.WEBSITE_TABLE, null, null) > 0;

	}

	/**
	 * delete keyword detail.
	 * 
	 * @param rowId
	 *            id of keyword detail
	 * @return true/false
	 */
	@Deprecated
	public boolean deleteKeyWordDetail(long rowId) {

		return db.delete(LNDBHelper.KEYWORD_DETAIL_TABLE,
				LNDBHelper.KEYWORD_DETAIL_ID + "=" + rowId, null) > 0;

	}

	/**
	 * get id of website and return website id.
	 * 
	 * @return website id
	 * @param website
	 */

	public int getWebsiteId(String website) {
		// Autoincrement ids start at 1, so 0 means no website has that name.
		int id = 0;

		Cursor c = db.query(LNDBHelper.WEBSITE_TABLE, new String[] {
				LNDBHelper.WEBSITE_ID, LNDBHelper.WEBSITE_NAME },
				LNDBHelper.WEBSITE_NAME + "=?",
				new String[] { String.valueOf(website) }, null, null, null);
		// When names repeat, only the first returned row is read.
		c.moveToFirst();

		if (c.getCount() > 0) {
			id = c.getInt(c.getColumnIndex(LNDBHelper.WEBSITE_ID));
		}
		c.close();

		return id;
	}

	/**
	 * get keyword id by keyword website id
	 */

	@Deprecated
	public int getKeywordId(String wid) {

		int id = 0;

		Cursor c = db.query(LNDBHelper.KEYWORD_DETAIL_TABLE, null,
				LNDBHelper.KDWEBSITE_ID + "=?",
				new String[] { String.valueOf(wid) }, null, null, null);
		c.moveToFirst();

		if (c.getCount() > 0) {
			id = c.getInt(c.getColumnIndex(LNDBHelper.KEYWORD_DETAIL_ID));
		}
		c.close();

		return id;

	}

	/**
	 * bump the db version so the tables are re-created on the next open
	 */

	public void destroyData() {

		// VERSION is read only when a LNDBHelper is built, so this takes effect at the next
		// open(). The higher version makes SQLiteOpenHelper call onUpgrade.
		LNDBHelper.VERSION++;
	}

}
