/*
 * Gives one shared instance whose methods build paths under the app's cache or files folders,
 * preferring external storage, plus facts such as the version name and the main thread.
 */
package com.garlanex.components.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where the app keeps its files, and facts about the running app.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The version name of the app, "" when unknown. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null versionName is turned into "" so callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The path of a folder under the app's cache (the external one when there is one), the name
     * appended as given (a trailing "/" is kept). The folder is not made.
     */
    public String getCacheSubFolder(String name) {
        Context context = Utils.getApp();
        File root = context.getExternalCacheDir();
        // The external cache folder is null when shared storage is unavailable, so the internal
        // cache is used instead.
        if (root == null) {
            root = context.getCacheDir();
        }
        // For example the name "replies" gives the cache root path plus "/replies".
        return root.getAbsolutePath() + File.separator + name;
    }

    /**
     * The path of a folder under the app's own files (the external ones when there are some), the
     * name appended as given. The folder is not made.
     */
    public String getAppSubFolder(String name) {
        Context context = Utils.getApp();
        File root = context.getExternalFilesDir(null);
        // As above, the internal files folder stands in when the external one is null.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator + name;
    }

    /** The app's main (UI) thread. */
    public Thread getMainThread() {
        return Looper.getMainLooper().getThread();
    }
}
