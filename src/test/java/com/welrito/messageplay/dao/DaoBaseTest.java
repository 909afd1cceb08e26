/*
 * Checks that a PlayChat built from JSON puts each key into the public field of the same name,
 * converting by the field's type, and leaves fields that have no key at their defaults.
 */
package com.welrito.messageplay.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoBaseTest {

    @Test
    public void publicFieldsAreFilledFromTheJsonItemByTypeAndMissingKeysAreSkipped() throws Exception {
        PlayChat c = new PlayChat(new JSONObject("{\"_id\": 7, \"msgType\": 2, \"msg\": \"hi\", \"isRead\": true}"));
        assertEquals(7, c._id);
        assertEquals(2, c.msgType);
        assertEquals("hi", c.msg);
        assertTrue(c.isRead);
        assertNull(c.fromUser);
    }
}
