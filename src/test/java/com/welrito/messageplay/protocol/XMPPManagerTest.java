/*
 * Checks that XMPPManager's chat state follows the app's lifecycle. The chat screen opens a chat
 * with the partner's JID and a message listener that its destruction removes, and terminating the
 * application closes the connection.
 */
package com.welrito.messageplay.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welrito.messageplay.ui.ChatActivity;

import org.jivesoftware.smack.Chat;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class XMPPManagerTest extends AppCase {

    @Test
    public void leavingTheChatClosesIt() {
        ActivityController<ChatActivity> chat = openChatWithBob();
        Chat open = XMPPManager.getInstance().chat;
        assertEquals("bob@192.168.1.4", open.getParticipant());
        assertNotNull(XMPPManager.getInstance().toMessageListener);
        // Driving the controller through pause, stop and destroy runs the screen's teardown
        // callbacks, which is where the listener is cleared.
        chat.pause().stop().destroy();
        assertNull(XMPPManager.getInstance().toMessageListener);
    }

    @Test
    public void leavingTheAppClosesTheConnection() {
        signIn("alice");
        assertTrue(XMPPManager.getInstance().isConnected());
        app.onTerminate();
        assertFalse(XMPPManager.getInstance().isConnected());
    }
}
