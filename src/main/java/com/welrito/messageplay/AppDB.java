/*
 * Wraps SQLiteOpenHelper around one database file at schema version 1. The helper calls onCreate
 * only when the file has no schema yet, so the Message table exists before init returns.
 */
package com.welrito.messageplay;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local message store. init() opens the database, creating the Message table on first
 * use, and keeps it in mDB.
 */
public class AppDB extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "MessagePlay";
	private static final int DATABASE_VERSION = 1;

	public SQLiteDatabase mDB;

	public AppDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public void init() {
		// getWritableDatabase throws if the file cannot be opened for writing, and mDB stays null
		// until this call succeeds.
		mDB = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgType INTEGER, "
				+ "isRead INTEGER, msg TEXT, fromUser TEXT, toUser TEXT, update_at TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
