/*
 * Defines the local SQLite database: the file name, a website table and a keyword-detail table,
 * and the column-name constants that other classes use to read and write them. The mutable VERSION
 * is read once, when the constructor passes it to SQLiteOpenHelper. On the next open, a stored
 * version that differs from it leads to onUpgrade or onDowngrade. Both of these route to
 * dropAndCreate, so a version change rebuilds the tables, and loses their rows, only when Util
 * reports no login.
 */
package com.brinovio.seoholic.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.brinovio.seoholic.Util;

public class LNDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "lndb.sqlite";
	/**
	 * Only helpers constructed after a change see the new value, because it is read once, in the
	 * constructor.
	 */
	public static int VERSION = 1;

	public static final String WEBSITE_NAME = "_wname";
	public static final String WEBSITE_ID = "_wid";
	public static final String WEBSITE_PACKAGE = "_wpack";
	public static final String WEBSITE_REPORT_DOWNLOAD = "_wrdownload";
	public static final String WEBSITE_DELETE = "_wdelete";

	public static final String KEYWORD_DETAIL_ID = "_kdid";
	public static final String KDWEBSITE_ID = "_dkwid";
	public static final String KDKEYWORD_NAME = "_dkname";
	public static final String KDKEYWORD_RANK = "_dkrank";
	public static final String KDKEYWORD_DATE = "_dkdate";
	public static final String KDKEYWORD_MONTH = "_dkmonth";

	public static final String KEYWORD_ID = "_kid";
	public static final String KWEBSITE_ID = "_kwid";
	public static final String KEYWORD_NAME = "_kname";
	public static final String KEYWORD_AVG = "_kavg";
	public static final String KEYWORD_LRANK = "_klrank";

	public static final String WEBSITE_TABLE = "websitedb";
	public static final String KEYWORD_DETAIL_TABLE = "keyworddetaildb";
	public static final String KEYWORD_TABLE = "keyworddb";

	private static final String TAG = LNDBHelper.class.getSimpleName();

	public LNDBHelper(Context context) {
		// The factory is null, so the default cursor factory is used.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the database file does not exist yet, so no drop is needed here.
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAndCreate(db);
	}

	/**
	 * VERSION starts at 1 again in a new process after destroyData raised it; this is handled as
	 * an upgrade is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropAndCreate(db);
	}

	/**
	 * Runs only when Util reports no login. While logged in, existing tables are kept.
	 */
	protected void dropAndCreate(SQLiteDatabase db) {

		// when login value is false....
		if (!Util.getUtilObj().isLogin()) {

			// The tables are dropped first because the create statements have no "if not exists"
			// clause and would fail on existing tables.
			db.execSQL("drop table if exists " + WEBSITE_TABLE + ";");
			db.execSQL("drop table if exists " + KEYWORD_DETAIL_TABLE + ";");
			createTables(db);

			Log.i(TAG, "Table Re-created...");
		}
	}

	protected void createTables(SQLiteDatabase db) {

		// Because WEBSITE_ID uses AUTOINCREMENT, SQLite never reuses an id from a deleted row, so
		// ids handed back by insert stay unique.
		db.execSQL("create table " + WEBSITE_TABLE + " ("

		+ WEBSITE_ID + " integer primary key autoincrement not null,"

		+ WEBSITE_NAME + " text," + WEBSITE_PACKAGE + " text,"
				+ WEBSITE_REPORT_DOWNLOAD + " integer," + WEBSITE_DELETE
				+ " text" + ");");

		// KDWEBSITE_ID stores a website id with no foreign key, so deleting a website leaves its
		// keyword-detail rows in place.
		db.execSQL("create table " + KEYWORD_DETAIL_TABLE + " ("

		+ KEYWORD_DETAIL_ID + " integer primary key autoincrement not null,"

		+ KDWEBSITE_ID + " integer," + KDKEYWORD_NAME + " text," + KDKEYWORD_RANK
				+ " text," + KDKEYWORD_DATE + " integer," + KDKEYWORD_MONTH
				+ " integer" + ");");
	}

}
