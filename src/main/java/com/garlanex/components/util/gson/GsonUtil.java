/*
 * Hands out one lazily built, shared Gson with HTML escaping turned off, so characters such as <
 * and = are written as they are rather than as unicode escapes. createGson builds an independent
 * instance with the same settings.
 */
package com.garlanex.components.util.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The components' Gson: one shared instance for parsing replies and writing models.
 */
public final class GsonUtil {
    private static volatile Gson sDefault;

    private GsonUtil() {
    }

    public static Gson getDefault() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (sDefault == null) {
            synchronized (GsonUtil.class) {
                if (sDefault == null) {
                    sDefault = createGson();
                }
            }
        }
        return sDefault;
    }

    public static Gson getGson() {
        return getDefault();
    }

    /** A new Gson with the components' settings, for a caller that keeps its own. */
    public static Gson createGson() {
        return new GsonBuilder().disableHtmlEscaping().create();
    }
}
