/*
 * writeStream is the core: the readers, writeToFile and copy each open the streams they need and
 * pass them to it, so its finally block closes both ends whether or not the copy succeeds. The
 * file checks and the .nomedia helper stand apart. They report failure by a false result or by
 * quietly returning, never by an exception.
 */
package com.garlanex.components.util.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stream and file helpers. The methods that take a stream close it when done.
 */
public final class IOUtils {
    /** The marker file that keeps the gallery from listing a folder's pictures. */
    private static final String NO_MEDIA = ".nomedia";

    private IOUtils() {
    }

    /** Closes it if there is one, ignoring a failure. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Every exception from close is swallowed, unchecked ones included, so a cleanup
                // call never replaces the error that led to it.
                closeable.close();
            } catch (Exception ignored) {
                // nothing more to do with it
            }
        }
    }

    /** Copies everything from the input to the output, then closes both. */
    public static void writeStream(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The output is flushed before the finally block closes it, so a failed flush still
            // reaches the caller as an IOException, while a failed close is ignored.
            out.flush();
        } finally {
            close(in);
            close(out);
        }
    }

    /** The stream's bytes as UTF-8 text; the stream is closed. */
    public static String readAsString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        writeStream(in, out);
        // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable after
        // writeStream closes it.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static String readFileAsString(File file) throws IOException {
        return readAsString(new FileInputStream(file));
    }

    public static String readFileAsString(String path) throws IOException {
        return readFileAsString(new File(path));
    }

    /** Writes the text as UTF-8 in place of the file's content, making its folder if needed. */
    public static void writeToFile(String content, File file) throws IOException {
        File parent = file.getParentFile();
        // mkdirs also returns false when another thread made the folder in the meantime, so
        // existence is checked once more before failing.
        if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
            throw new IOException("can't make " + parent);
        }
        writeStream(new java.io.ByteArrayInputStream(String.valueOf(content).getBytes(StandardCharsets.UTF_8)),
                new FileOutputStream(file));
    }

    public static void copy(File src, File dst) throws IOException {
        // Unlike writeToFile, this needs the destination's folder to exist already.
        writeStream(new FileInputStream(src), new FileOutputStream(dst));
    }

    /** Whether the path names an existing file. */
    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new File(path).isFile();
    }

    public static boolean fileExists(File file) {
        return file != null && file.isFile();
    }

    /** Puts a .nomedia file into the folder (made if needed), so the gallery skips it. */
    public static void createNoMediaFile(File folder) {
        if (!folder.exists() && !folder.mkdirs()) {
            return;
        }
        File noMedia = new File(folder, NO_MEDIA);
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException ignored) {
                // the folder is still usable without it
            }
        }
    }
}
