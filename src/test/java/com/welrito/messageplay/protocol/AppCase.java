/*
 * Base for the integration tests. Every subclass runs under Robolectric with one shared
 * Application, and the before and after hooks bracket each test so that state held in
 * XMPPManager's static instance never crosses from one test to the next. The helpers recreate what
 * the app itself leaves behind, such as a saved account, a stored message or an open chat screen,
 * so a test can start mid-flow.
 */
package com.welrito.messageplay.protocol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.welrito.messageplay.Constants;
import com.welrito.messageplay.MessagePlayApplication;
import com.welrito.messageplay.dao.PlayChat;
import com.welrito.messageplay.ui.ChatActivity;
import com.welrito.messageplay.util.AccountUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app as the tests run it, against the local XMPP server (xmpp/start.sh) where they sign in:
 * the app's AsyncTasks run inline, and the app's connection is closed after each test, since a
 * leaked "Smack" session is kicked with conflict, and XMPPManager is new for the next, as in a new
 * app process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Runs the main looper once the app is up, as Android does: the renderer's bind arrives. */
    @Before
    public void startApp() {
        // AsyncTask work runs inline on the calling thread, so a test's network calls finish
        // before its next statement, while their results still arrive through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void disconnect() {
        if (XMPPManager.getInstance().isConnected())
            XMPPManager.getInstance().close();
        // The close must come first, because it reaches the live manager through getInstance
        // before the field is cleared.
        XMPPManager.manager = null;
    }

    /** What a successful sign-in leaves: the saved account and the app's connection. */
    protected void signIn(String id) {
        AccountUtils.setActiveAccountName(app, id);
        AccountUtils.setActiveAccountPW(app, id + "-pw");
        // This logs in with the same pair that was just saved, so later code that reads the saved
        // account finds matching credentials.
        XMPPManager.getInstance().login(id, id + "-pw");
    }

    /** Signs in as alice and opens the chat with bob, as a tap on his row does. */
    protected ActivityController<ChatActivity> openChatWithBob() {
        signIn("alice");
        Intent i = new Intent(app, ChatActivity.class).putExtra("TO_ID", "bob");
        return Robolectric.buildActivity(ChatActivity.class, i).setup();
    }

    /** Stores a message as the app does, then sets its time so that order is known. */
    protected static void store(int msgType, String msg, String from, String to, String time) {
        new PlayChat(msgType, msg, from, to);
        // The row is found by its text, so msg values must be distinct within a test, or every
        // matching row gets this time.
        MessagePlayApplication.getDB().execSQL("UPDATE Message SET update_at = ? WHERE msg = ?",
                new Object[] { time, msg });
    }

    /** A plain Smack connection for the other side of a test; the caller disconnects it. */
    protected static XMPPTCPConnection partner(String id) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(
                new ConnectionConfiguration(Constants.INFO_HOST, Constants.INFO_PORT, Constants.INFO_SERVER));
        c.connect();
        c.login(id, id + "-pw");
        return c;
    }
}
