/*
 * Checks TimeUtils's relative-time wording and AccountUtils's token storage on the test
 * application context.
 */
package com.welrito.messageplay.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE;

    @Test
    public void timeAgoIsSaidInKoreanByItsSize() {
        long now = System.currentTimeMillis();
        // The cases step through minutes, one hour, several hours, thirty hours and just over
        // three days, each expecting its own wording.
        assertEquals("5분", TimeUtils.getTimeAgo(now - 5 * MINUTE, null));
        // The same moment given in seconds yields the same text, so getTimeAgo accepts both units.
        assertEquals("5분", TimeUtils.getTimeAgo((now - 5 * MINUTE) / 1000, null));
        assertEquals("한시간", TimeUtils.getTimeAgo(now - 60 * MINUTE, null));
        assertEquals("3시간", TimeUtils.getTimeAgo(now - 3 * HOUR, null));
        assertEquals("어제", TimeUtils.getTimeAgo(now - 30 * HOUR, null));
        assertEquals("3일 전", TimeUtils.getTimeAgo(now - 73 * HOUR, null));
        // A time in the future yields null.
        assertNull(TimeUtils.getTimeAgo(now + HOUR, null));
        // The stored text format, the same as update_at's, is parsed too, and two hours back gives
        // the hours wording.
        String stored = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now - 2 * HOUR));
        assertEquals("2시간", TimeUtils.getTimeAgo(stored, null));
    }

    @Test
    public void theAuthTokenIsSavedAndRead() {
        Context context = RuntimeEnvironment.getApplication();
        // A fresh application context starts without a token.
        assertFalse(AccountUtils.hasAuthToken(context));
        AccountUtils.setAuthToken(context, "token-1");
        assertTrue(AccountUtils.hasAuthToken(context));
        assertEquals("token-1", AccountUtils.getAuthToken(context));
    }
}
