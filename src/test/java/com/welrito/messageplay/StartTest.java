/*
 * Runs the real launch path with no saved account, then checks which screen it lands on and that
 * application start-up opened the database and made the renderer available.
 */
package com.welrito.messageplay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welrito.messageplay.ui.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsOnSignInWithNoSavedAccount() throws Exception {
        assertTrue(Start.launch() instanceof SignInActivity);
        assertTrue(MessagePlayApplication.getDB().isOpen());
        assertNotNull(MessagePlayApplication.getMessagePlay());
    }
}
