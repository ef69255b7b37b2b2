/*
 * Throws NullPointerException with the caller's message for null, otherwise returns the argument
 * so it can be assigned inline.
 */
package com.common.base;

/**
 * Argument checks.
 */
public final class CheckUtils {

    private CheckUtils() {
    }

    /** The reference itself; a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
