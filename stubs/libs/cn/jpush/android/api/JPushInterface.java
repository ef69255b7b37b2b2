// Stand-in for the JPush client SDK (cn.jpush.android.api), a push service that no registry
// serves and that is not rebuilt here: it only records that the app set it up.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private static boolean debugMode;
    private static Context context;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        // Only stored; the real SDK switches its log output.
        debugMode = debug;
    }

    /** Records the application that set push up; no push arrives. */
    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }
}
