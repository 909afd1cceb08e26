/*
 * Thin wrappers over android.util.Log, with tags taken from the class's simple name without its
 * package.
 */
package com.welrito.messageplay.util;

import android.util.Log;

public class LogUtils {

    public static String makeLogTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void LOGI(final String tag, String message) {
        Log.i(tag, message);
    }
}
