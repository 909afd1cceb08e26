/*
 * Stores and reads the active account's name, password and an auth token as plain strings in the
 * app's default SharedPreferences, each under its own fixed key. Every accessor fetches the
 * preferences afresh from the Context, so callers share state only through that store. Writes use
 * commit, so each value is saved synchronously before the setter returns. hasActiveAccount and
 * hasAuthToken treat both a missing key (null) and an empty string as absent.
 */
package com.welrito.messageplay.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class AccountUtils {
    private static final String PREF_ACTIVE_ACCOUNT_ID = "ACCOUNT_ID";
    private static final String PREF_ACTIVE_ACCOUNT_PW = "ACCOUNT_PW";
    private static final String TAG = LogUtils.makeLogTag(AccountUtils.class);

    private static SharedPreferences getSharedPreferences(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean hasActiveAccount(final Context context) {
        return !TextUtils.isEmpty(getActiveAccountName(context));
    }

    public static String getActiveAccountName(final Context context) {
        final SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(PREF_ACTIVE_ACCOUNT_ID, null);
    }

    public static void setActiveAccountName(final Context context, final String accountName) {
        final SharedPreferences sp = getSharedPreferences(context);
        // commit blocks until the value is written, so a getter called right after this returns
        // sees the new name.
        sp.edit().putString(PREF_ACTIVE_ACCOUNT_ID, accountName).commit();
    }

    public static String getActiveAccountPW(final Context context) {
        final SharedPreferences sp = getSharedPreferences(context);
        return sp.getString(PREF_ACTIVE_ACCOUNT_PW, null);
    }

    public static void setActiveAccountPW(final Context context, final String accountPW) {
        final SharedPreferences sp = getSharedPreferences(context);
        sp.edit().putString(PREF_ACTIVE_ACCOUNT_PW, accountPW).commit();
    }

    private static final String PREF_AUTH_TOKEN = "auth_token";

    /**
     * The token is read and written under this key alone, "auth_token_" with nothing appended, so
     * one token is kept no matter which account is active.
     */
    private static final String PREFIX_PREF_AUTH_TOKEN = PREF_AUTH_TOKEN + "_";

    /**
     * Returns null when no account is active; otherwise the prefix joined to the active name, e.g.
     * "auth_token_" and "user1" give "auth_token_user1".
     */
    private static String makeAccountSpecificPrefKey(final Context context, final String prefix) {
        if (hasActiveAccount(context)) {
            return makeAccountSpecificPrefKey(getActiveAccountName(context), prefix);
        }

        return null;
    }

    private static String makeAccountSpecificPrefKey(final String accountName, final String prefix) {
        return prefix + accountName;
    }

    public static boolean hasAuthToken(final Context context) {
        return !TextUtils.isEmpty(getAuthToken(context));
    }

    public static String getAuthToken(final Context context) {
        final SharedPreferences sp = getSharedPreferences(context);

        return sp.getString(PREFIX_PREF_AUTH_TOKEN, null);
    }

    public static void setAuthToken(final Context context, final String authToken) {
        // Only the token's length is logged, 0 for null or empty, never the token itself.
        LogUtils.LOGI(TAG, "Auth token of length " + (TextUtils.isEmpty(authToken) ? 0 : authToken.length()));
        final SharedPreferences sp = getSharedPreferences(context);

        sp.edit().putString(PREFIX_PREF_AUTH_TOKEN, authToken).commit();

    }

}
