/*
 * Downloads font files directly with OkHttp, one FontDownloadTask per font, and tracks them by
 * font id in mTaskMap so callers can find a running download or detach its callback. download
 * registers the task and enqueues the request. The body is then streamed into the font file on
 * OkHttp's thread, with throttled progress. Every callback is posted to the main thread, and the
 * task entry is removed there on success or failure. On a failed transfer the partial file is
 * deleted. clearAll cancels calls already executed and empties the map.
 */
package com.garlanex.components.postereditor.resource;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.api.ApiUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FontRepository {

    /**
     * Milliseconds, used for the read, write and connect timeouts.
     */
    private static final int TIME_OUT = 5000;

    /**
     * The holder class is loaded on the first getInstance call, and the JVM makes that class
     * initialization run only once.
     */
    private static class SingleInstanceHolder {
        private static FontRepository sInstance = new FontRepository();
    }

    public static FontRepository getInstance() {
        return SingleInstanceHolder.sInstance;
    }

    private OkHttpClient mOkHttpClient;
    private Map<String , FontDownloadTask> mTaskMap = new HashMap<>();

    /**
     * Built on first use, then shared by every task.
     */
    private OkHttpClient getOkHttpClient() {
        if (null == mOkHttpClient) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);

            mOkHttpClient = builder.build();
        }

        return mOkHttpClient;
    }


    /**
     * Returns the running task for the id, or null when none is registered.
     */
    public FontDownloadTask isDownloading(String fontIdNo) {
       return mTaskMap.get(fontIdNo);
    }


    /**
     * The download keeps going; because each posted step checks for a null callback, its later
     * results are dropped.
     */
    public void removeCallback(String fontIdNo) {
        FontDownloadTask task = isDownloading(fontIdNo);
        if (task != null) {
            task.setCallback(null);
        }
    }


    /**
     * The map is emptied at once, so the removals that tasks post later find nothing to remove.
     */
    public void clearAll() {
        Collection<FontDownloadTask> values = mTaskMap.values();
        for (FontDownloadTask tt: values) {
            tt.stop();
        }
        mTaskMap.clear();
    }


    public static class FontDownloadTask {
        private Call mCall;
        /**
         * Every DownloadCallback call goes through this handler, so callbacks run on the main
         * thread.
         */
        private Handler mHandler = new Handler(Looper.getMainLooper());

        public void setCallback(DownloadCallback callback) {
            mCallback = callback;
        }

        private DownloadCallback mCallback;

        private Font mFont;

        public FontDownloadTask(Font font) {
            mFont = font;
        }

        public void stop() {
            // isExecuted is true once the call has been enqueued, so stop does nothing before
            // download has run.
            if (null != mCall && mCall.isExecuted()) {
                mCall.cancel();
            }
        }

        public void download() {
            // Registers on the caller's thread; a second task for the same id replaces the first
            // in the map.
            FontRepository.getInstance().mTaskMap.put(mFont.getFontIdNo(), this);
            String url = ApiUrl.buildFontUrl(mFont.getLink());
            File  file = PublicResource.getFontFile(mFont);
            String fileName = file.getPath();
            Request.Builder builder = new Request.Builder();
            // Asking for identity encoding keeps OkHttp from transparently unzipping the body, so
            // contentLength matches the bytes written and progress stays in range.
            Request request = builder.addHeader("Accept-Encoding", "identity").url(url).build();

            mCall = FontRepository.getInstance().getOkHttpClient().newCall(request);
            mCall.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    // Removes whatever part of the file was already written.
                    File mDeleteFile = new File(fileName);
                    if (mDeleteFile.exists()) {
                        mDeleteFile.delete();
                    }
                    // On this path the entry is removed on the main thread, like the other
                    // paths. values().remove drops only the first entry that maps to this task.
                    mHandler.post(() -> {
                        if (mCallback != null) {
                            mCallback.onDownloadFailed();
                        }
                        FontRepository.getInstance().mTaskMap.values().remove(FontDownloadTask.this);
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;

                    try {
                        is = response.body().byteStream();
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        long total = response.body().contentLength();
                        // If createTargetFile returns null, FileOutputStream throws, and the catch
                        // reports a failure.
                        File file = createTargetFile(fileName);
                        long sum = 0;
                        fos = new FileOutputStream(file);
                        long currentUpdateTime = SystemClock.uptimeMillis();
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Example: 50000 of 200000 bytes gives (int)(0.25 * 100) = 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            long now = SystemClock.uptimeMillis();
                            long mUpdateInterval = 200;

                            // At most one progress post every 200 ms; the last chunk may never be
                            // posted, and onDownloadSuccess follows instead.
                            if (now - currentUpdateTime >= mUpdateInterval) {
                                // A copy that is effectively final, so the lambda can capture the
                                // running total.
                                long finalSum = sum;
                                mHandler.post(() -> {

                                    if (mCallback != null) {
                                        mCallback.onDownloading(progress, finalSum, total);
                                    }
                                });
                                currentUpdateTime = SystemClock.uptimeMillis();
                            }
                        }
                        fos.flush();
                        // Success is posted only after the data is flushed, and the map entry is
                        // removed after the callback has run.
                        mHandler.post(() -> {
                            if (mCallback != null) {
                                mCallback.onDownloadSuccess();
                            }
                            FontRepository.getInstance().mTaskMap.values().remove(FontDownloadTask.this);
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // This catch also gets the HTTP status error, so a non-2xx response
                        // deletes the file and reports a failure.
                        File mDeleteFile = new File(fileName);
                        if (mDeleteFile.exists()) {
                            mDeleteFile.delete();
                        }
                        mHandler.post(() -> {
                            if (mCallback != null) {
                                mCallback.onDownloadFailed();
                            }
                            FontRepository.getInstance().mTaskMap.values().remove(FontDownloadTask.this);
                        });

                    } finally {
                        // Errors from close are not caught here and leave onResponse, whose
                        // signature allows IOException.
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    }
                }
            });
        }


        /**
         * Creates missing parent directories and an empty file; returns null only when an
         * IOException is thrown.
         */
        private File createTargetFile(String fileName) {
            //处理创建
            try {
                File file = new File(fileName);
                File parentFlie = file.getParentFile();
                if (parentFlie != null && !parentFlie.exists()) {
                    parentFlie.mkdirs();
                }
                //创建文件
                if (!file.exists()) {
                    file.createNewFile();
                }
                return file;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Called on the main thread; progress is a whole-number percentage worked out from bytes read
     * over contentLength.
     */
    public interface DownloadCallback {
        void onDownloading(int progress, long currentSize, long totalSize);
        void onDownloadSuccess();
        void onDownloadFailed();
    }

    /**
     * Returns whatever PublicResource gives for the font, as a Typeface rather than a boolean.
     */
    public Typeface isTypeFaceComplete(Font item) {
        return PublicResource.getTypeface(item);
    }
}
