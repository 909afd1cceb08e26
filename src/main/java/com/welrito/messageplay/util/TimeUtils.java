/*
 * Turns timestamps, given as strings or as epoch milliseconds, into short Korean relative labels
 * and localized date and time strings. String input first goes through parseTimestamp, which tries
 * a fixed list of patterns in order, and the result is handed to the millisecond-based methods.
 * All display uses the zone from getDisplayTimeZone, and "now" always comes from getCurrentTime.
 * The SimpleDateFormat instances are static and shared by every caller.
 */
package com.welrito.messageplay.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    private static final int SECOND = 1000;

    private static final int MINUTE = 60 * SECOND;

    private static final int HOUR = 60 * MINUTE;

    /**
     * Units are int milliseconds; DAY is 86,400,000, well inside int range, and it is promoted to
     * long wherever it meets a long value below.
     */
    private static final int DAY = HOUR * 24;
    /**
     * Tried in this order and the first pattern that parses wins; patterns without Z are read in
     * the default zone, and day and month names in the default locale.
     */
    private static final SimpleDateFormat ACCEPTED_TIMESTAMP_FORMATS[] = {
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z"), new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy"),
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z"), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z"), };

    /**
     * Fixed to Locale.US so English day and month names parse whatever the device locale is.
     */
    private static final SimpleDateFormat VALID_IFMODIFIEDSINCE_FORMAT = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);

    /**
     * An unparseable string falls back to the current time, which gives a difference near zero and
     * so the zero-minutes label rather than null.
     */
    public static String getTimeAgo(final String time, final Context ctx) {
        Date create_dt = parseTimestamp(time);
        if (create_dt == null) {
            create_dt = new Date();
        }
        return getTimeAgo(create_dt.getTime(), ctx);
    }

    public static long getCurrentTime(final Context context) {
        return System.currentTimeMillis();
    }

    public static String getTimeAgo(long time, final Context ctx) {
        // Values below 10^12 are taken as seconds and scaled, e.g. 1,500,000,000 becomes
        // 1,500,000,000,000 ms.
        if (time < 1000000000000L) {
            time *= SECOND;
        }

        final long now = getCurrentTime(ctx);
        // Times in the future, or zero and below, give null instead of a label.
        if ((time > now) || (time <= 0)) {
            return null;
        }
        String msg = null;
        final long diff = now - time;
        // Under 50 minutes gives whole minutes (49.9 min gives 49), 50 to 89 minutes one hour,
        // under 24 hours whole hours (5.5 h gives 5), under 48 hours yesterday, and beyond that
        // whole days ago (75 h gives 3).
        if (diff < 50 * MINUTE) {
            msg = diff / MINUTE + "분";
        } else if (diff < 90 * MINUTE) {
            msg = "한시간";
        } else if (diff < 24 * HOUR) {
            msg = diff / HOUR + "시간";
        } else if (diff < 48 * HOUR) {
            msg = "어제";
        } else {
            msg = diff / DAY + "일 전";
        }
        return msg;
    }

    public static Date parseTimestamp(final String timestamp) {

        for (final SimpleDateFormat format : ACCEPTED_TIMESTAMP_FORMATS) {
            try {
                return format.parse(timestamp);
            } catch (final ParseException ignored) {
            }
        }

        return null;
    }

    public static boolean isValidFormatForIfModifiedSinceHeader(final String timestamp) {
        try {
            // Any exception, not only ParseException, gives false.
            return VALID_IFMODIFIEDSINCE_FORMAT.parse(timestamp) != null;
        } catch (final Exception ignored) {
        }
        return false;
    }

    /**
     * Returns defaultTime for null, empty or unparseable input.
     */
    public static long timestampToMillis(final String timestamp, final long defaultTime) {
        long millis = defaultTime;
        if (!TextUtils.isEmpty(timestamp)) {
            final Date d = parseTimestamp(timestamp);
            if (d != null) {
                millis = d.getTime();
            }
        }

        return millis;
    }

    public static String formatShortDate(final Context context, final Date date) {
        final StringBuilder sb = new StringBuilder();
        final Formatter formatter = new Formatter(sb);
        // Start and end are the same instant, so a single date comes out, with an abbreviated
        // month and no year.
        return DateUtils.formatDateRange(context, formatter, date.getTime(), date.getTime(),
                DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH,
                getDisplayTimeZone(context).getID()).toString();
    }

    public static String formatShortTime(final Context context, final Date time) {
        final DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        final TimeZone tz = getDisplayTimeZone(context);
        if (tz != null) {
            format.setTimeZone(tz);
        }
        return format.format(time);
    }

    public static TimeZone getDisplayTimeZone(final Context context) {
        return TimeZone.getDefault();
    }

    public static String formatHumanFriendlyShortDate(final Context context, final long timestamp) {
        final long now = getCurrentTime(context);
        final TimeZone tz = getDisplayTimeZone(context);
        // Shifting each instant by the zone offset in force at that instant, then integer-dividing
        // by DAY, gives local day numbers; e.g. at +9 h, 16:00 UTC becomes 01:00 local and counts
        // as the next day.
        final long localTimestamp = timestamp + tz.getOffset(timestamp);
        final long localTime = now + tz.getOffset(now);
        final long dayOrd = localTimestamp / DAY;
        final long nowOrd = localTime / DAY;

        // The same day gives today, one day behind gives yesterday, one day ahead gives tomorrow,
        // and anything else falls back to the short date.
        if (dayOrd == nowOrd) {
            return "오늘";
        } else if (dayOrd == nowOrd - 1) {
            return "어제";
        } else if (dayOrd == nowOrd + 1) {
            return "내일";
        } else {
            return formatShortDate(context, new Date(timestamp));
        }
    }
}
