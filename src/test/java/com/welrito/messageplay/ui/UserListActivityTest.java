/*
 * Tests the contact picker started from the conversation list's add-person menu item. It lists the
 * signed-in account's roster and returns the tapped contact as a result, which the list turns into
 * a chat. It starts nothing when cancelled and reports a server failure when there is no
 * connection.
 */
package com.welrito.messageplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welrito.messageplay.R;
import com.welrito.messageplay.dao.PlayUser;
import com.welrito.messageplay.protocol.AppCase;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class UserListActivityTest extends AppCase {

    private TalkListActivity talk;

    /** Signs in, opens the conversation list and picks "add person" in its menu. */
    private Intent openPicker() {
        signIn("alice");
        talk = Robolectric.setupActivity(TalkListActivity.class);
        talk.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_person));
        // The intent is returned so that tests can build the picker from it and pass it back with
        // receiveResult as the request being answered.
        return shadowOf(talk).getNextStartedActivity();
    }

    @Test
    public void theRosterIsListedAndThePickedContactsChatOpens() {
        Intent pick = openPicker();
        UserListActivity users = Robolectric.buildActivity(UserListActivity.class, pick).setup().get();

        assertEquals("2개의 연락처", users.getSupportActionBar().getSubtitle());
        ListView list = (ListView) users.findViewById(R.id.list_awsome);
        Set<String> names = new TreeSet<String>();
        // Names go into a sorted set so that the check does not depend on the order in which the
        // roster arrives.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((PlayUser) list.getAdapter().getItem(i)).name);
        assertEquals("[bob, carol]", names.toString());

        shadowOf(list).performItemClick(0);
        String picked = ((PlayUser) list.getAdapter().getItem(0)).name;
        assertEquals(Activity.RESULT_OK, shadowOf(users).getResultCode());
        // Robolectric does not route one activity's result to another, so the result is handed to
        // the list screen by hand.
        shadowOf(talk).receiveResult(pick, Activity.RESULT_OK, shadowOf(users).getResultIntent());
        Intent chat = shadowOf(talk).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(picked, chat.getStringExtra("TO_ID"));
    }

    @Test
    public void backFromThePickerOpensNothing() {
        Intent pick = openPicker();
        shadowOf(talk).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(talk).getNextStartedActivity());
    }

    @Test
    public void withNoConnectionThePickerSaysTheServerFailed() {
        // Nothing signs in here, so the picker opens with no connection.
        Robolectric.setupActivity(UserListActivity.class);
        assertEquals("서버연결 실패", ShadowToast.getTextOfLatestToast());
    }
}
