/*
 * Follows one received message from the stored row to the renderer. Opening the chat registers
 * both participants' fonts, and a bubble's surface becoming available registers it with its size,
 * text and user. A resize after setText then updates that same registration in place.
 */
package com.welrito.messageplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.SurfaceTexture;
import android.widget.ListView;

import com.welrito.messageplay.protocol.AppCase;
import com.welrito.messageplay.ui.ChatActivity;

import org.junit.Test;

public class MessageViewTest extends AppCase {

    @Test
    public void aChatAsksForBothFontsAndEachBubbleHandsTheRendererItsSurfaceTextAndUser() {
        store(1, "hi alice", "alice", "bob", "2026-12-01 10:00:00");
        ChatActivity chat = openChatWithBob().get();
        MessagePlayStandIn renderer = (MessagePlayStandIn) MessagePlayApplication.getMessagePlay();
        assertEquals("[alice, bob]", renderer.fonts.toString());

        ListView list = (ListView) chat.findViewById(R.id.list_awsome);
        MessageView bubble = (MessageView) list.getAdapter().getView(0, null, list).findViewById(R.id.txt_left_message);
        SurfaceTexture st = new SurfaceTexture(0);
        bubble.onSurfaceTextureAvailable(st, 560, 70);
        // Bubbles are keyed by the surface's hash code, so this lookup finds the entry that
        // onSurfaceTextureAvailable made.
        MessagePlayStandIn.Bubble b = renderer.bubbles.get(bubble.mSurface.hashCode());
        assertSame(bubble.mSurface, b.surface);
        assertEquals("560x70 hi alice bob", b.width + "x" + b.height + " " + b.text + " " + b.userId);

        bubble.setText("edited", "bob");
        bubble.onSurfaceTextureSizeChanged(st, 420, 70);
        assertEquals("420x70 edited", b.width + "x" + b.height + " " + b.text);
        // One entry only: the resize updated the existing bubble rather than adding a second one.
        assertEquals(1, renderer.bubbles.size());
    }
}
