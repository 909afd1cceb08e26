/*
 * Exercises the chat screen against the live server. Stored history shows in time order, on the
 * side set by each message's type. A reply is stored, sent and shown. The partner's messages
 * arrive on the left while other senders' do not, and a recycled cell hides its previous item's
 * section. Partner connections are always disconnected in finally.
 */
package com.welrito.messageplay.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welrito.messageplay.Constants;
import com.welrito.messageplay.MessageDbAdapter;
import com.welrito.messageplay.R;
import com.welrito.messageplay.dao.PlayChat;
import com.welrito.messageplay.protocol.AppCase;
import com.welrito.messageplay.ui.list.ListCellViewAdapter;
import com.welrito.messageplay.ui.list.PlayChatCellView;
import com.welrito.messageplay.util.AccountUtils;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ChatActivityTest extends AppCase {

    private ChatActivity chat;
    private ListView list;

    private void openChat() {
        chat = openChatWithBob().get();
        list = (ListView) chat.findViewById(R.id.list_awsome);
    }

    /** The parts of each row that show: S system line, L received, R sent. */
    private String rows() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView forces a fresh cell for every row, so each letter
            // reflects only that row's data.
            View row = list.getAdapter().getView(i, null, list);
            sb.append(row.findViewById(R.id.lay_system).getVisibility() == View.VISIBLE ? "S" : "")
                    .append(row.findViewById(R.id.lay_left).getVisibility() == View.VISIBLE ? "L" : "")
                    .append(row.findViewById(R.id.lay_right).getVisibility() == View.VISIBLE ? "R" : "")
                    .append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void theHistoryWithThePartnerShowsOldestFirstOnItsSide() {
        store(2, "sent", "alice", "bob", "2026-12-01 10:02:00");
        store(0, "joined", "alice", "bob", "2026-12-01 10:00:00");
        store(1, "received", "alice", "bob", "2026-12-01 10:01:00");
        // This is stored for another partner and is later than the rest, so it would show last if
        // the query did not filter by partner.
        store(1, "to carol", "alice", "carol", "2026-12-01 10:03:00");
        openChat();
        // There are three rows in update_at order: type 0 shows its system section, type 1 the
        // left and type 2 the right, although they were stored in a different order.
        assertEquals("S L R", rows());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("joined", ((TextView) first.findViewById(R.id.txt_system)).getText().toString());
    }

    @Test
    public void aReplyIsStoredSentAndShownAndAnEmptyOneDoesNothing() throws Exception {
        XMPPTCPConnection bob = partner("bob");
        try {
            PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
            openChat();
            EditText reply = (EditText) chat.findViewById(R.id.edt_reply);
            // The first click comes while the field is still empty and must neither store nor send
            // anything, so the later checks see one row and one message.
            chat.findViewById(R.id.btn_reply).performClick();
            reply.setText("hello bob");
            chat.findViewById(R.id.btn_reply).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("", reply.getText().toString());
            assertEquals("R", rows());
            // nextResult waits at most 5000 ms for the partner's connection to receive the chat
            // message.
            assertEquals("hello bob", ((Message) inbox.nextResult(5000)).getBody());
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aChatOpenedBeforeTheReLoginSendsOnceItIsDone() throws Exception {
        // Only the saved account is set, with no login, so the screen opens disconnected and the
        // app must log in again by itself.
        AccountUtils.setActiveAccountName(app, "alice");
        AccountUtils.setActiveAccountPW(app, "alice-pw");
        XMPPTCPConnection bob = partner("bob");
        try {
            PacketCollector inbox = bob.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
            Intent i = new Intent(app, ChatActivity.class).putExtra("TO_ID", "bob");
            chat = Robolectric.buildActivity(ChatActivity.class, i).setup().get();
            ((EditText) chat.findViewById(R.id.edt_reply)).setText("hello bob");
            chat.findViewById(R.id.btn_reply).performClick();
            Message got = (Message) inbox.nextResult(5000);
            // A missing message becomes a null body, so it fails as an assertion instead of an
            // exception.
            assertEquals("hello bob", got == null ? null : got.getBody());
        } finally {
            bob.disconnect();
        }
    }

    @Test
    public void aMessageFromThePartnerIsStoredAndShownOnTheLeftAndOthersAreNot() throws Exception {
        openChat();
        XMPPTCPConnection bob = partner("bob"), carol = partner("carol");
        try {
            ChatManager.getInstanceFor(carol).createChat(Constants.getJID("alice"), null).sendMessage("not for this chat");
            // A client that sends no thread id: the message matches the app's chat by its sender.
            Message plain = new Message(Constants.getJID("alice"), Message.Type.chat);
            plain.setBody("hi alice");
            bob.sendPacket(plain);
            ChatManager.getInstanceFor(bob).createChat(Constants.getJID("alice"), null).sendMessage("still there?");
            // Polls up to 100 times at 50 ms each, about five seconds, idling the looper every
            // time until both partner messages are listed.
            for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more pause and idle gives the third account's message time to arrive, so its
            // absence is really checked and not just early.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("L L", rows());
            Cursor stored = new MessageDbAdapter(app).open().fetchAllMessages();
            // The cursor's current row holds the first message the partner sent, which shows that
            // incoming messages are written to the database.
            assertEquals("hi alice", stored.getString(stored.getColumnIndexOrThrow("msg")));
        } finally {
            bob.disconnect();
            carol.disconnect();
        }
    }

    @Test
    public void aReusedChatCellShowsOnlyItsOwnSection() {
        ListCellViewAdapter<PlayChat> cells = new ListCellViewAdapter<PlayChat>(PlayChatCellView.class);
        cells.mDataList.add(new PlayChat(1, "hi alice", "bob", "alice"));
        cells.mDataList.add(new PlayChat(2, "hi bob", "alice", "bob"));
        ListView parent = new ListView(app);
        // The cell made for row 0, a received message, is passed back as convertView for row 1, a
        // sent one, so binding row 1 must hide the left section that row 0 had shown.
        View cell = cells.getView(1, cells.getView(0, null, parent), parent);
        assertEquals(View.GONE, cell.findViewById(R.id.lay_left).getVisibility());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.lay_right).getVisibility());
    }
}
