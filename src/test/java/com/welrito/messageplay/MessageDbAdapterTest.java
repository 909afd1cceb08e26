/*
 * Checks MessageDbAdapter's queries against messages stored through PlayChat, whose constructor
 * writes the row itself. Each test opens a fresh adapter once AppCase has brought the app up.
 * store() rewrites update_at so that the ordering assertions do not depend on the clock.
 */
package com.welrito.messageplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.database.Cursor;

import com.welrito.messageplay.dao.PlayChat;
import com.welrito.messageplay.protocol.AppCase;

import org.junit.Before;
import org.junit.Test;

public class MessageDbAdapterTest extends AppCase {

    private MessageDbAdapter db;

    @Before
    public void open() {
        db = new MessageDbAdapter(app).open();
    }

    /**
     * getColumnIndexOrThrow makes the test fail when a query lacks the named column, instead of
     * reading a bad index.
     */
    private static String col(Cursor c, String name) {
        return c.getString(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void everyNewMessageIsStoredUnderItsOwnId() {
        new PlayChat(2, "first", "alice", "bob");
        new PlayChat(2, "second", "alice", "bob");
        Cursor all = db.fetchAllMessages();
        assertEquals(2, all.getCount());
        // The cursor is read without moveToFirst, so the test expects fetchAllMessages to return
        // it already on its first row, with the id in column 0.
        long firstId = all.getLong(0);
        all.moveToNext();
        assertNotEquals(firstId, all.getLong(0));
        assertEquals("second", col(all, "msg"));
    }

    @Test
    public void historyWithAPartnerSplitsByTypeOldestFirst() {
        store(2, "sent", "alice", "bob", "2026-12-01 10:02:00");
        store(0, "system", "alice", "bob", "2026-12-01 10:00:00");
        store(1, "received", "alice", "bob", "2026-12-01 10:01:00");
        store(1, "other partner", "alice", "carol", "2026-12-01 10:03:00");
        Cursor c = db.fetchMessagesByToUser("bob");
        assertEquals(3, c.getCount());
        // The system row carries its text in system_msg only. The other three columns read as
        // empty strings, which is why the joined value ends in three bars.
        assertEquals("system|||", col(c, "system_msg") + "|" + col(c, "left_msg") + "|" + col(c, "right_msg") + "|" + col(c, "left_time"));
        c.moveToNext();
        assertEquals("received|2026-12-01 10:01:00|", col(c, "left_msg") + "|" + col(c, "left_time") + "|" + col(c, "right_msg"));
        c.moveToNext();
        assertEquals("sent|2026-12-01 10:02:00|", col(c, "right_msg") + "|" + col(c, "right_time") + "|" + col(c, "left_msg"));
    }

    @Test
    public void conversationsGiveTheLatestMessagePerPartnerNewestFirst() {
        store(1, "b1", "alice", "bob", "2026-12-01 10:00:00");
        store(2, "b2", "alice", "bob", "2026-12-01 12:00:00");
        store(1, "c1", "alice", "carol", "2026-12-01 11:00:00");
        Cursor c = db.fetchMessagesGroupByToUser();
        assertEquals(2, c.getCount());
        assertEquals("bob b2 2026-12-01 12:00:00", col(c, "toUser") + " " + col(c, "msg") + " " + col(c, "update_at"));
        c.moveToNext();
        assertEquals("carol c1", col(c, "toUser") + " " + col(c, "msg"));
    }

    @Test
    public void bySenderMatchesPartOfTheNameAndEmptyGivesAll() {
        new PlayChat(2, "mine", "alice", "bob");
        new PlayChat(2, "theirs", "dave", "bob");
        Cursor c = db.fetchMessagesByFrom("lic");
        // Matching is by substring, so a fragment found inside only one sender's id returns that
        // sender's single row, and the empty pattern matches every row.
        assertEquals(1, c.getCount());
        assertEquals("mine", col(c, "msg"));
        assertEquals(2, db.fetchMessagesByFrom("").getCount());
    }
}
