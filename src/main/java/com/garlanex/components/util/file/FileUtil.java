/*
 * Static helpers over the app's files: existence checks, making and recursively deleting folders,
 * reading asset text, writing bitmaps as PNG, and saving Java-serialised objects in the app's
 * internal files folder. Failures are logged under one tag and turned into false or null instead
 * of exceptions, and streams are closed in finally blocks.
 */
package com.garlanex.components.util.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.Utils;
import com.garlanex.components.util.utils.file.IOUtils;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Files of the app: folders, assets, bitmaps and saved objects.
 */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static boolean checkFileIsExits(String path) {
        // Null or empty paths count as absent.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /** Makes the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        // An existing folder counts as success; a file at the path makes both checks fail and
        // gives false.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes the file, or the folder with all it holds; true when nothing is left. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        // Children are deleted first, since a folder can only be removed when empty; their results
        // are not checked because the final test below covers the whole tree.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // A path that never existed also gives true.
        return !file.exists() || file.delete();
    }

    /** The text of an asset, or null when it can't be read. */
    public static String getFromAssets(Context context, String fileName) {
        try {
            return IOUtils.readAsString(context.getAssets().open(fileName));
        } catch (IOException e) {
            Lg.w(TAG, "read asset " + fileName + " failed", e);
            return null;
        }
    }

    /** Writes the bitmap as a PNG named fileName into the folder (made if needed). */
    public static boolean saveBitmapInFile(String folder, String fileName, Bitmap bitmap) {
        // Its result is not checked; a missing folder shows up as the IOException below.
        createDir(folder);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            // PNG is lossless, so the quality argument is ignored.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Lg.w(TAG, "save bitmap " + fileName + " failed", e);
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    /** Keeps the object under the name in the app's private files; true when written. */
    public static boolean saveObject(Serializable object, String fileName) {
        ObjectOutputStream out = null;
        try {
            // The internal files folder keeps the object private to the app; an existing file of
            // that name is overwritten.
            out = new ObjectOutputStream(new FileOutputStream(new File(Utils.getApp().getFilesDir(), fileName)));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            Lg.w(TAG, "save object " + fileName + " failed", e);
            return false;
        } finally {
            IOUtils.close(out);
        }
    }

    /** The object kept under the name by saveObject, or null when there is none. */
    public static Object readObject(String fileName) {
        File file = new File(Utils.getApp().getFilesDir(), fileName);
        // A missing file returns null at once without logging.
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // A class changed or removed since saving makes reading fail, and null is returned.
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            Lg.w(TAG, "read object " + fileName + " failed", e);
            return null;
        } finally {
            IOUtils.close(in);
        }
    }
}
