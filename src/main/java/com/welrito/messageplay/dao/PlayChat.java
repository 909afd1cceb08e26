/*
 * Chat message record that is either loaded from JSON through DaoBase or built from its parts,
 * timestamped, marked unread and inserted as a row into the Message table.
 */
package com.welrito.messageplay.dao;

import android.content.ContentValues;

import com.welrito.messageplay.MessagePlayApplication;
import com.welrito.messageplay.core.connector.DataField;
import com.welrito.messageplay.core.db.DbTable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class PlayChat extends DaoBase {
    @DataField
    public int _id; // 0 이면 생성.
    @DataField
    public int msgType; // 1, 2 type
    @DataField
    public String msg;
    @DataField
    public String fromUser;
    @DataField
    public String toUser;
    @DataField
    public String update_at;
    @DataField
    public boolean isRead;

    public PlayChat(JSONObject json) {
	super(json);
    }

    /**
     * ChatActivity passes 1 for received and 2 for sent messages; _id 0 marks a record that is not
     * yet stored.
     */
    public PlayChat(int type, String m, String from, String to) {
	_id = 0; // new
	msgType = type;
	msg = m;
	fromUser = from;
	toUser = to;

	Date now = new Date();
	SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	update_at = dayTime.format(now);
	isRead = false;
	// The insert happens inside the constructor, so every PlayChat built with this constructor
	// adds one row, with columns named after these fields.
	ContentValues v = DbTable.toContentValues(this, new String[] { "_id", "msgType",
		"isRead", "msg", "fromUser", "toUser", "update_at" });
	MessagePlayApplication.getDB().insert("Message", "", v);
    }
}
