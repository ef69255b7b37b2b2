/*
 * A lazily created singleton that holds the context used for editor file storage. init builds the
 * instance only once, which sets EditorConfig.workDir to an app subfolder named editor and opens
 * the database through Api.init. If getInstance is called before init, it runs init with the
 * application context from BaseUtils. The directory getters create their folders on demand under
 * external app storage, or under internal storage when external storage is unavailable.
 */
package com.garlanex.components.postereditor.api;

import android.content.Context;

import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.util.AppConfig;

import java.io.File;

import maka.conponents.base.utils.BaseUtils;

public class EditorApi {

    private static EditorApi sInstance;
    private Context mContext;
    public static final String RES_DIR_TEMPLATE = "template";
    public static final String RES_DIR_IMAGE = "image";
    public static final String CAMERA_DIR_NAME = "MAKA";

    private EditorApi(Context context) {
        mContext = context;
        EditorConfig.workDir = new File(AppConfig.getInstance().getAppSubFolder("editor"));
    }

    public static void init(Context context) {
        // Later calls keep the first context and do not reopen the database.
        if (sInstance != null) {
            return;
        }
        sInstance = new EditorApi(context);
        Api.init(context);
    }

    public static EditorApi getInstance() {
        if (sInstance == null) {
            init(BaseUtils.getApplication());
        }
        return sInstance;
    }

    public File getEditorDir() {
        // getExternalFilesDir returns null when shared storage is unavailable, so internal app
        // files are used instead.
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (dir == null) {
            return null;
        }
        dir = new File(dir, "poster");
        // Returns null if the folder is missing and cannot be created, so callers must check for
        // null.
        if (dir.exists() == false) {
            if (dir.mkdirs() == false) {
                return null;
            }
        }
        return dir;
    }

    public File getResourceDir() {
        File dir = mContext.getExternalFilesDir(null);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        if (dir == null) {
            return null;
        }
        dir = new File(dir, "res");
        if (dir.exists() == false) {
            if (dir.mkdirs() == false) {
                return null;
            }
        }
        return dir;
    }

    /**
     * The mkdirs result is not checked here, so the returned File can name a folder that does not
     * exist yet; null comes only from getResourceDir.
     */
    public File getResourceDir(final String subDir) {
        File mainDir = getResourceDir();
        if (mainDir == null) {
            return null;
        }
        File dir = new File(mainDir, subDir);
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isLowMemory() {
        return false;
    }

    public Context getContext() {
        return mContext;
    }
}
