/*
 * Static helpers built on the application that Utils holds, or on a given context. They read
 * version and device facts from PackageManager, Build and Settings, format sizes, read screen
 * metrics, draw from a shared Random and restart the app.
 */
package com.garlanex.components.util.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.garlanex.components.util.utils.log.Lg;

import java.util.Locale;
import java.util.Random;

/**
 * Facts about the device and the app, and a few system actions.
 */
public final class SystemUtil {
    private static final String TAG = "SystemUtil";
    /**
     * One generator serves every call; java.util.Random allows use from several threads at once.
     */
    private static final Random RANDOM = new Random();

    private SystemUtil() {
    }

    public static boolean checkSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A byte count as people read it: "512 B", "1.5 KB", "2.0 MB", "1.2 GB". */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        // Units are checked from the largest down, so each size gets the biggest unit it reaches.
        // For example, 1536 is under 1 MB but at least 1 KB, so 1536 / 1024 gives "1.5 KB"; 1023
        // gives "1023 B".
        if (size >= gb) {
            // Locale.US keeps the decimal point a dot whatever the device language.
            return String.format(Locale.US, "%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            return String.format(Locale.US, "%.1f MB", (float) size / mb);
        } else if (size >= kb) {
            return String.format(Locale.US, "%.1f KB", (float) size / kb);
        }
        return String.format(Locale.US, "%d B", size);
    }

    public static int dipToPx(float dip) {
        // Unlike ScreenUtil.dpToPx, this reads the app's own metrics, so the two can differ when
        // the app's configuration changes its density.
        return Math.round(dip * Utils.getApp().getResources().getDisplayMetrics().density);
    }

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's version code, 0 when unknown. */
    public static int getAppVersion() {
        PackageInfo info = packageInfo(Utils.getApp());
        return info == null ? 0 : info.versionCode;
    }

    /** The Android release the device runs. */
    public static String getDeviceVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The version name of the app, "" when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The screen's width and height in pixels. */
    public static int[] getPhoneScreenWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** A random number in [0, bound). */
    public static int getRandom(int bound) {
        // The bound must be positive, otherwise Random.nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(bound);
    }

    public static void println(String text) {
        Lg.d(TAG, String.valueOf(text));
    }

    /** Starts the app again from its launcher activity, in a new task, and ends this one. */
    public static void startNewTaskActivity(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // NEW_TASK together with CLEAR_TASK ends every activity of the existing task before
            // the launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // The activity is finished even when the package has no launch intent, in which case
        // nothing new starts.
        activity.finish();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package fields only, which include the version code and
            // version name read above.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
