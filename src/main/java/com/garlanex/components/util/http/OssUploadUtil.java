/*
 * Declares an uploader: queue a file path or Bitmap, cancel one task by file path or all tasks,
 * and report completion or one of three failures through UpLoadOver.
 */
package com.garlanex.components.util.http;

import android.graphics.Bitmap;

public interface OssUploadUtil {

    @Deprecated
    void addWorkTask(String type, String path, UpLoadOver upOver);

    @Deprecated
    void addWorkTask(String tag, Bitmap bitmap, UpLoadOver upOver);

    void cancelTask(String filepath);

    interface UpLoadOver {
        void onUpLoadOver(String url, int w, int h, int like);

        void onKeyError();

        void onDataError();

        void onUploadError();
    }

    void cancelAll();
}
