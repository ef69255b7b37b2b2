/*
 * Hashes text, or a file's contents, with MessageDigest and renders the 16-byte result through a
 * shared hex helper, two digits per byte.
 */
package com.garlanex.components.util.secret;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public final class MD5Util {

    private MD5Util() {
    }

    /** The MD5 of the text's UTF-8 bytes. */
    public static String hexdigest(String text) {
        MessageDigest md = newDigest();
        // String.valueOf turns null into the text "null", so a null argument is hashed rather than
        // rejected.
        return hex(md.digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8)));
    }

    /** The MD5 of the file's bytes, or null when it can't be read. */
    public static String file(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        MessageDigest md = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // The file is read in 8 KB chunks, so it is never held in memory whole; a read error
            // partway through returns null, not a partial digest.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(md.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected; it is rethrown
            // unchecked, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask removes the sign bits that the shift carries in from a negative byte. For
            // example, byte 0xA7 is -89; -89 >> 4 is -6, and -6 & 0xF is 10, giving "a"; the low
            // half is 7, giving "7".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
