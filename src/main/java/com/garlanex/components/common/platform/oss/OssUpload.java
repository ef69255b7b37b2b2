/*
 * Declares the object-storage upload contract: single synchronous uploads that report a percent,
 * batched uploads of UploadParam lists that return an UploadService.UploadAsyncTask, and keyed
 * async uploads that return a Task. It also covers existence checks and copying from one key to
 * another. Three listener types are nested because each upload style reports progress differently.
 */
package com.garlanex.components.common.platform.oss;

import com.garlanex.components.postereditor.api.Callback;
import com.garlanex.components.postereditor.api.Task;
import com.garlanex.components.util.http.OssUploadUtil;

import java.util.List;

public interface OssUpload extends OssUploadUtil {
    interface ProgressCallback {
        void onProgress(float percent);
    }

    UploadService.UploadAsyncTask upload(List<UploadParam> params, Callback<List<UploadParam>> callback, OssUpload.OnProgressListener listener);

    interface OnProgressListener {
        void onProgress(UploadService.UploadAsyncTask task, UploadService.ProgressData progress);
    }

    /**
     * Prefer the UploadParam overload, which carries the same key, content, content type and
     * overwrite flag in one object.
     */
    @Deprecated
    boolean uploadData(String key, Object fileOrData, String contentType, ProgressCallback callback, boolean overwrite);

    boolean uploadData(UploadParam param, ProgressCallback callback);

    Task uploadDataAsync(String key, Object fileOrData, OnUploadListener callback);

    Task uploadDataAsync(String key, Object fileOrData, boolean overwrite, OnUploadListener callback);

    interface OnUploadListener {

        void onProgress(String key, float percent);

        void onUploadSuccess(String httpPath);

        void onUploadError(String key, String msg, Object data);
    }

    boolean fileExists(String key);

    boolean copy(String from, String to);
}
