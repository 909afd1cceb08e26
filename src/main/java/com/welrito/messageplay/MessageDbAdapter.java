/*
 * Reads chat messages from the "Message" table of the database owned by MessagePlayApplication.
 * open must run before any fetch method, because mDb stays null until then. Each fetch returns a
 * Cursor already moved to its first row, or left before the first row when nothing matched. close
 * does nothing, since the adapter does not own the connection.
 */
package com.welrito.messageplay;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class MessageDbAdapter {

	public static final String KEY_NAME = "name";
	public static final String KEY_CONTINENT = "continent";
	public static final String KEY_REGION = "region";

	public static final String KEY_ROWID = "_id";
	public static final String KEY_CODE = "code";

	private static final String TAG = "CountriesDbAdapter";
	
	private static final String DATABASE_NAME = "World";
	private static final String SQLITE_TABLE = "Country";
	private static final int DATABASE_VERSION = 1;

	private final Context mCtx;
	private SQLiteDatabase mDb;

	public MessageDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	public MessageDbAdapter open() throws SQLException {
		// Takes the application's shared handle, so it is null if called before
		// MessagePlayApplication.onCreate.
		mDb = MessagePlayApplication.getDB();
		return this;
	}

	public void close() {
	}
	
	

	public Cursor fetchMessagesByFrom(String inputText) throws SQLException {
		Log.w(TAG, String.valueOf(inputText));
		Cursor mCursor = null;
		// A null or empty filter returns every message, like fetchAllMessages.
		if (inputText == null || inputText.length() == 0) {
			mCursor = mDb.query("Message", 
					new String[] {"_id", "msgType", "isRead", "msg", "fromUser", "toUser", "update_at"},
					null, null, null, null, null);

		}
		else {
			// The first argument asks for distinct rows, and the pattern matches any sender
			// containing the text, so "ab" matches "xaby".
			mCursor = mDb.query(true, "Message", 
					new String[] {"_id", "msgType", "isRead", "msg", "fromUser", "toUser", "update_at"},
					"fromUser like ?", new String[] {"%" + inputText + "%"},
					null, null, null, null);
		}
		if (mCursor != null) {
			// On an empty result moveToFirst returns false, and callers must check the count
			// before reading.
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	
	public Cursor fetchMessagesByToUser(String inputText) throws SQLException {
		Log.w(TAG, inputText);
		Cursor mCursor = null;
		// Splits each message into display columns by msgType: 0 fills system_msg, 1 fills
		// left_msg and left_time, 2 fills right_msg and right_time, and the other columns get ''.
		// For example, a row with msgType 2 and msg "hi" gives right_msg "hi" and left_msg ''.
		String sql = 
				"SELECT _id, case when msgType = 0 then msg else '' end as system_msg " + 
				", case when msgType = 1 then msg else '' end as left_msg " + 
				", case when msgType = 2 then msg else '' end as right_msg " + 
				", case when msgType = 1 then update_at else '' end as left_time " + 
				", case when msgType = 2 then update_at else '' end as right_time " + 
				",  msgType " + 
				"FROM Message " +
				" WHERE toUser = ? ORDER BY update_at asc";
		mCursor = mDb.rawQuery(sql, new String[] {inputText});
		
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return mCursor;

	}
	

	public Cursor fetchAllMessages() {

		Cursor mCursor = mDb.query("Message", new String[] {"_id", "msgType", "isRead",
				"msg", "fromUser", "toUser", "update_at"}, null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	public Cursor fetchMessagesGroupByToUser() {

		// Gives one row per recipient. In SQLite, the bare columns of a query that uses MAX come
		// from the row holding that maximum, so each row is the latest message to that recipient,
		// newest first.
		Cursor mCursor = mDb.rawQuery("SELECT *, MAX(update_at) FROM Message GROUP BY toUser ORDER BY update_at desc", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}
	
}
