/*
 * Covers the sign-in screen end to end. Correct credentials connect, save the account, and hand
 * over to the conversation list while this screen finishes. Empty fields or a rejected password
 * show a toast and leave nothing saved or started. Enter in the password field submits just as the
 * button does.
 */
package com.welrito.messageplay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.welrito.messageplay.R;
import com.welrito.messageplay.protocol.XMPPManager;
import com.welrito.messageplay.protocol.AppCase;
import com.welrito.messageplay.util.AccountUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SignInActivityTest extends AppCase {

    private SignInActivity signIn(String id, String pw) {
        SignInActivity a = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) a.findViewById(R.id.etUserName)).setText(id);
        ((EditText) a.findViewById(R.id.etPass)).setText(pw);
        a.findViewById(R.id.btnSingIn).performClick();
        // Idling runs whatever the click posted to the main looper, so callers can make their
        // assertions right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    @Test
    public void rightIdAndPasswordSaveTheAccountAndOpenTheConversationList() {
        SignInActivity a = signIn("alice", "alice-pw");
        assertTrue(XMPPManager.getInstance().isConnected());
        assertEquals("alice", AccountUtils.getActiveAccountName(app));
        assertEquals("alice-pw", AccountUtils.getActiveAccountPW(app));
        assertEquals(TalkListActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wrongOrMissingInputGivesItsToastAndSavesNothing() {
        // Each attempt builds a new screen, and the latest toast is checked after every one
        // because earlier toasts stay recorded.
        signIn("", "alice-pw");
        assertEquals("empty id", ShadowToast.getTextOfLatestToast());
        signIn("alice", "");
        assertEquals("empty pw", ShadowToast.getTextOfLatestToast());
        SignInActivity a = signIn("alice", "wrong");
        assertEquals("아이디 패스워드를 확인해 주세요", ShadowToast.getTextOfLatestToast());
        // After all three failures no account is saved, and the last screen started no activity.
        assertNull(AccountUtils.getActiveAccountName(app));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void enterInThePasswordFieldSignsIn() {
        SignInActivity a = Robolectric.setupActivity(SignInActivity.class);
        ((EditText) a.findViewById(R.id.etUserName)).setText("alice");
        EditText pass = (EditText) a.findViewById(R.id.etPass);
        pass.setText("alice-pw");
        // Only the key-up half of an Enter press is sent, so the field's handler must act on that
        // event.
        pass.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("alice", AccountUtils.getActiveAccountName(app));
    }
}
