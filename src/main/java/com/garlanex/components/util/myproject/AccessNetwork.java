package com.garlanex.components.util.myproject;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.imagecache.ImageCacheConstans;
import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures of the legacy loading on background threads: downloads a task's url into the
 * app's cache (once; later loads read the file), then hands the file to the task's callback, or
 * decodes and caches the bitmap. stop() ends the loads of this loader.
 */
public class AccessNetwork implements IAccessNetwork {
    private static final String TAG = "AccessNetwork";
    private static final int TIMEOUT = 30000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
        Thread thread = new Thread(r, "picture-loader");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private volatile boolean mStop;

    /** Where the picture of the address is kept once downloaded. */
    static File cacheFile(String url) {
        return new File(AppConfig.getInstance().getCacheSubFolder(ImageCacheConstans.IMAGE_CACHE_DIR), MD5Util.hexdigest(String.valueOf(url)));
    }

    @Override
    public String getBitmapFromNetwork(String path, String url, AsyPublish publish, int width) {
        File target = new File(path);
        if (target.isFile()) {
            return path;
        }
        File temp = new File(path + "." + Thread.currentThread().getId() + ".temp");
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                return null;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            long total = connection.getContentLength();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (mStop || publish != null && publish.isCancel()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    if (publish != null && total > 0) {
                        publish.publishProgressDevelopment((int) (100 * read / total));
                    }
                }
            }
            return temp.renameTo(target) ? path : null;
        } catch (IOException e) {
            Lg.w(TAG, "download " + url + " failed", e);
            return null;
        } finally {
            temp.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void stop() {
        mStop = true;
    }

    @Override
    public void close() {
        stop();
    }

    @Override
    public boolean isStop() {
        return mStop;
    }

    /**
     * Loads the task: its callback (if any) gets the file, or null when there is none; without a
     * callback the decoded bitmap is put in the cache. Callers read the result from there.
     */
    @Override
    public void startLoadImage(final NetworkPhotoTask task) {
        startLoadImage(task, null);
    }

    void startLoadImage(final NetworkPhotoTask task, final BitmapReady ready) {
        EXECUTOR.execute(() -> {
            String path;
            if (task.isGetImageFromSdCard) {
                path = task.fileName != null && new File(task.fileName).isFile() ? task.fileName : null;
            } else {
                path = mStop || task.url == null ? null : getBitmapFromNetwork(cacheFile(task.url).getPath(), task.url, new AsyPublish() {
                    @Override
                    public void publishProgressDevelopment(Integer... values) {
                        if (task.onLoadImageProgress != null && values.length > 0) {
                            int progress = values[0];
                            MAIN.post(() -> task.onLoadImageProgress.onProgress(progress, task.url));
                        }
                    }

                    @Override
                    public boolean isCancel() {
                        return mStop;
                    }
                }, task.width);
            }
            Bitmap bitmap = null;
            if (task.onLoaderImageCallback != null) {
                bitmap = task.onLoaderImageCallback.onCallback(path);
                BitmapCacheManager.BITMAP_CACHE_MANAGER.put(task, bitmap);
            } else if (path != null) {
                bitmap = BitmapCacheManager.decode(path, task);
                BitmapCacheManager.BITMAP_CACHE_MANAGER.put(task, bitmap);
            }
            if (ready != null && !mStop) {
                Bitmap shown = bitmap;
                MAIN.post(() -> ready.onReady(task, shown));
            }
        });
    }

    /** Told on the main thread of the bitmap a load made (null: none). */
    interface BitmapReady {
        void onReady(NetworkPhotoTask task, Bitmap bitmap);
    }
}
