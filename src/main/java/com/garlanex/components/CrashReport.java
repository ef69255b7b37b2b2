/*
 * Stubs crash reporting: no previous crash is ever reported, and caught exceptions are dropped.
 */
package com.garlanex.components;

public class CrashReport {
    public static boolean isLastSessionCrash() {
        return false;
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
