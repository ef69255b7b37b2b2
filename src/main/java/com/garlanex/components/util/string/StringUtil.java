/*
 * Static helpers for empty checks, address checks, joining and short hashed keys; none of them
 * throws on null input.
 */
package com.garlanex.components.util.string;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String checks and helpers.
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        // Only null and zero length count as empty, so " " is not empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Whether the text is an http or https address. */
    public static boolean isURL(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** The items' texts with the separator between them. */
    public static String join(String separator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // The separator goes in only once something has been written, so an empty first
                // item gets none after it: ["", "b"] joined by "," gives "b". Null items are
                // written as "null".
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, Object[] items) {
        return items == null ? "" : join(separator, java.util.Arrays.asList(items));
    }

    /** The MD5 of the text in URL-safe Base64 without padding: a short key usable as a file name. */
    public static String md5base64encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            // The 16-byte digest becomes 22 characters, with - and _ in place of + and / and no
            // line break, so the key holds no path separator.
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
