/*
 * Builds the signature text from a parameter map and hands it to MD5Util.hexdigest.
 */
package com.garlanex.components.util.secret;

import java.util.Map;
import java.util.TreeMap;

/**
 * The signature of a signed request: its parameters sorted by name, written "name=value" and
 * joined with "&", then digested with MD5. The code holds no key for the request signature, so it
 * is a digest of the parameters alone (they carry the uid, token and timestamp).
 */
public final class DESUtil {

    private DESUtil() {
    }

    public static String getSignature(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders names by String.compareTo, so upper-case letters sort before
        // lower-case, and the copy throws on a null name. For example, {b=2, a=1} becomes
        // "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is written as empty, so a name "a" mapped to null gives "a="; names and
            // values are not URL-encoded.
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return MD5Util.hexdigest(sb.toString());
    }
}
