package com.garlanex.components.postereditor.utils;

import android.content.Context;
import android.content.res.Resources;

import com.garlanex.components.util.utils.log.Lg;

import java.util.Map;
import java.util.UUID;

/**
 * Conversions of loosely typed values (JSON numbers and strings, style maps), sizes, ids, and a
 * stopwatch for the log.
 */
public final class ValueUtil {
    private static final String TAG = "ValueUtil";
    /**
     * Kept per thread, so timings on different threads don't overwrite each other.
     */
    private static final ThreadLocal<Long> START = new ThreadLocal<>();

    private ValueUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Rounded to the nearest pixel: 1.5dp at density 2 gives 3.
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dip) {
        // Uses the system's display metrics, for callers that have no Context.
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Starts this thread's stopwatch. */
    public static void startTime() {
        START.set(System.currentTimeMillis());
    }

    /** Logs the milliseconds since this thread's startTime under the name. */
    public static void endTime(String name) {
        Long start = START.get();
        // Logs nothing if startTime was never called on this thread.
        if (start != null) {
            Lg.d(TAG, name + " took " + (System.currentTimeMillis() - start) + "ms");
        }
    }

    /** A new random id of 32 hex digits. */
    public static String uuid() {
        // The dashes are dropped from the 36-character form, leaving 32 characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The number the value holds (a Number, or a String that parses), else null. */
    public static Double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                // Trims first, so " 12 " parses; any form Double accepts also passes, such as
                // "1e3".
                return Double.valueOf(((String) value).trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The whole number the value holds (fractions cut), else null. */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        Double d = toDouble(value);
        // intValue cuts toward zero: "3.9" gives 3 and "-2.5" gives -2.
        return d == null ? null : d.intValue();
    }

    /** The text as a whole number, 0 when it isn't one. */
    public static int parseInt(String text) {
        Integer value = toInteger(text);
        return value == null ? 0 : value;
    }

    public static int getInt(Map<String, ?> map, String name, int defValue) {
        Integer value = toInteger(map.get(name));
        return value == null ? defValue : value;
    }

    public static double getFloat(Map<String, ?> map, String name, double defValue) {
        Double value = toDouble(map.get(name));
        return value == null ? defValue : value;
    }

    public static String getStr(Map<String, ?> map, String name, String defValue) {
        Object value = map.get(name);
        // Values that aren't strings are turned into text, so an integer 5 in the map reads as "5"
        // and a double as "5.0".
        return value == null ? defValue : String.valueOf(value);
    }
}
