/*
 * Forwards each level to the matching Timber call, passing the throwable first as Timber expects;
 * f maps to wtf.
 */
package com.garlanex.components.util.utils.log;

import timber.log.Timber;

/**
 * The components' log: every line goes to Timber under the caller's tag, so it reaches whatever
 * trees the application planted (none means nothing is written).
 */
public final class Lg {

    private Lg() {
    }

    public static void d(String tag, String msg) {
        // Timber.tag sets a one-time tag that only the next log call on the same thread reads,
        // which is why each call chains it directly.
        Timber.tag(tag).d(msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Timber.tag(tag).d(tr, msg);
    }

    public static void i(String tag, String msg) {
        Timber.tag(tag).i(msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Timber.tag(tag).i(tr, msg);
    }

    public static void w(String tag, String msg) {
        Timber.tag(tag).w(msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Timber.tag(tag).w(tr, msg);
    }

    public static void e(String tag, String msg) {
        Timber.tag(tag).e(msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Timber.tag(tag).e(tr, msg);
    }

    /** A failure that should never happen: logged at the highest level. */
    public static void f(String tag, String msg, Throwable tr) {
        // Timber's wtf logs at the assert priority, the level above error.
        Timber.tag(tag).wtf(tr, msg);
    }
}
