/*
 * Tests the conversation list. It shows one row per partner with the latest message and its time,
 * newest conversation first. A row tap opens that partner's chat, and the cursor is closed when
 * the screen is destroyed. Resuming with only a saved account logs in again, and a rejected saved
 * password clears the saved id.
 */
package com.welrito.messageplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrito.messageplay.R;
import com.welrito.messageplay.protocol.AppCase;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TalkListActivityTest extends AppCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void oneRowPerPartnerWithItsLatestMessageNewestFirstAndATapOpensTheChat() {
        signIn("alice");
        store(1, "hi alice", "alice", "bob", "2026-12-01 10:00:00");
        // This later sent message belongs to the same partner, so that partner's row must show
        // this text and time rather than the earlier received one.
        store(2, "see you", "alice", "bob", "2026-12-01 12:00:00");
        // This partner's only message falls between the other two, which puts its row second even
        // though one of the first partner's messages is older.
        store(2, "hello carol", "alice", "carol", "2026-12-01 11:00:00");
        ActivityController<TalkListActivity> screen = Robolectric.buildActivity(TalkListActivity.class).setup();
        TalkListActivity a = screen.get();
        ListView list = (ListView) a.findViewById(R.id.list_awsome);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("bob|see you|2026-12-01 12:00:00",
                text(row, R.id.txt_author) + "|" + text(row, R.id.txt_desc) + "|" + text(row, R.id.txt_time));
        assertEquals("carol", text(list.getAdapter().getView(1, null, list), R.id.txt_author));

        // Clicking position 1 picks the second partner, whose id must reach the chat as the TO_ID
        // extra.
        shadowOf(list).performItemClick(1);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("carol", chat.getStringExtra("TO_ID"));
        screen.pause().stop().destroy();
        // mCursor is read directly to prove that destroy closed the cursor backing the list.
        assertTrue(a.mCursor.isClosed());
    }

    @Test
    public void resumingUnconnectedLogsInAgainWithTheSavedAccount() {
        AccountUtils.setActiveAccountName(app, "alice");
        AccountUtils.setActiveAccountPW(app, "alice-pw");
        Robolectric.setupActivity(TalkListActivity.class);
        assertTrue(XMPPManager.getInstance().isConnected());
        assertEquals("로그인 완료", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedReLoginClearsTheSavedIdAndSaysSo() {
        AccountUtils.setActiveAccountName(app, "alice");
        AccountUtils.setActiveAccountPW(app, "not-alice-pw");
        Robolectric.setupActivity(TalkListActivity.class);
        // After the failed login the saved name becomes empty rather than null.
        assertEquals("", AccountUtils.getActiveAccountName(app));
        assertEquals("로그인 실패", ShadowToast.getTextOfLatestToast());
    }
}
