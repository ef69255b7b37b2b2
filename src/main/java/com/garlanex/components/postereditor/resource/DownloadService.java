/*
 * Runs font downloads through one shared service that starts at most one task per font id and lets
 * several callers wait on it. downloadTypeface either adds a caller callback to the task already
 * in mFontDownloadTask or creates, starts and registers a new FontDownloadAsyncTask on a
 * single-thread executor. While it runs, progress is copied onto the Font and sent to every
 * FontDownloadListener. When it finishes, the task leaves the map, a missing typeface is recorded
 * by URL for retryFailedDownload, and then the global listeners and the per-font done listeners
 * are told. The returned Task detaches only its own callback and leaves the shared download
 * running.
 */
package com.garlanex.components.postereditor.resource;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.base.template.bean.Font;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.api.Task;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.utils.DownloadAsyncTask;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载服务
 */

public class DownloadService {

    /**
     * Created lazily by getInstance.
     */
    private static DownloadService sInstance;

    /**
     * Maps a font id number to its running task; an entry exists only from start until onDone,
     * which is what isFontDownloading and getDownLoadingFontSize report.
     */
    private final Map<String, FontDownloadAsyncTask> mFontDownloadTask = new HashMap<>();

    private final List<FontDownloadListener> mFontDownloadListeners = new ArrayList<>();

    /**
     * Counts downloads started since the map last emptied. A new task adds one, a task that ends
     * with a null result takes one away, and the value drops to 0 once no task is left. Example:
     * start A and B gives 2; A ends with a typeface and the count stays 2; B ends, the map is
     * empty, and the count goes back to 0.
     */
    private int mDownloadFontCount;

    /**
     * Keyed by the built font URL, so a second failure for the same URL replaces the earlier
     * record; insertion order sets the order in which retries are started.
     */
    private Map<String, FontDownloadFailedRecord> mFontDownloadFailedRecords = new LinkedHashMap<>();

    /**
     * Keyed by the Font object itself, so lookups depend on Font equality; a Set drops duplicate
     * registrations of the same listener.
     */
    private final Map<Font, Set<FontDownloaDoneListener>> mExplictFontDownloadListeners = new LinkedHashMap<>();


    private DownloadService() {

    }

    public void addFontDownloadListener(FontDownloadListener listener) {
        mFontDownloadListeners.add(listener);
    }

    /**
     * The set for a font is created on its first registration, and it stays in the map even after
     * it becomes empty.
     */
    public void addFontDownloadListener(Font font, FontDownloaDoneListener listener) {
        Set<FontDownloaDoneListener> listeners = mExplictFontDownloadListeners.get(font);
        if (listeners == null) {
            listeners = new HashSet<>();
            mExplictFontDownloadListeners.put(font, listeners);
        }
        listeners.add(listener);
    }

    public void removeFontDownloadListener(FontDownloadListener listener) {
        mFontDownloadListeners.remove(listener);
    }

    /**
     * Stops at the first set that held the listener, so a listener registered for several fonts is
     * removed from one of them only.
     */
    public void removeFontDownloadDoneListener(FontDownloaDoneListener listener) {
        for (Collection<FontDownloaDoneListener> ls : mExplictFontDownloadListeners.values()) {
            if (ls.remove(listener)) {
                return;
            }
        }
    }

    /**
     * Called by each task's onProgressChange, so it runs once per progress step of every running
     * download.
     */
    private void fireFontDownloadListener(String url, float progress) {
        for (FontDownloadListener l : mFontDownloadListeners) {
            l.onDownloadProgress(url, progress, getDownLoadingFontSize(), getDownloadFontCount());
        }

    }

    /**
     * Not synchronized; the instance is built on the first call.
     */
    public static DownloadService getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadService();
        }
        return sInstance;
    }


    /**
     * When a task already exists for the font, only this caller's callback is added: the task is
     * not started again, the count does not grow and onDownloadAdd is not sent. In both cases the
     * font status is set to 1.
     */
    public Task downloadTypeface(Font res, ResourceCallback<Typeface> callback) {

        final String url = ApiUrl.buildFontUrl(res.getLink());
        FontDownloadAsyncTask task = getFontDownloadTask(res);
        DownloadAsyncTask.Callback<Typeface> taskCallback = new DownloadAsyncTask.Callback<Typeface>() {

            @Override
            public void onLoad(String[] urls, Map<String, Typeface> obj) {
                // A null map gives onError(null, 0); a map that lacks the first URL gives onError
                // with a message and -1.
                if (obj == null) {
                    callback.onError(null, 0);
                } else {
                    Typeface typeface = obj.get(urls[0]);
                    if (typeface == null) {
                        Lg.w("DownloadService", "downloadTypeface:failed");
                        callback.onError("字体下载失败", -1);
                    } else {
                        callback.onComplete(typeface);
                    }
                }
            }

            @Override
            public void onProgress(String url, float progress) {
                // Each caller callback also writes progress onto the same Font, so with several
                // callers the value is written once per callback.
                res.setDownloadProgress(progress);
            }
        };
        if (task != null) {
            task.addCallback(taskCallback);
        } else {
            task = new FontDownloadAsyncTask(res, url) {

                @Override
                protected void onDone(HashMap<String, ? extends Typeface> result) {
                    super.onDone(result);
                    // The task leaves the map before listeners run, so the downloadingSize they
                    // get already leaves this task out.
                    removeFontDownloadTask(mResourceData);
                    Typeface typeface = null;
                    if (result == null) {
                        mDownloadFontCount--;
                    } else {
                        typeface = result.get(url);
                        if (typeface == null) {
                            // The record keeps the Font and callback of the call that created the
                            // task; retryFailedDownload reuses them.
                            mFontDownloadFailedRecords.put(url, new FontDownloadFailedRecord(res, callback));
                        }
                    }
                    fireFontDownloadDone(mResourceData, typeface);
                    // When the last running task ends, the batch counter starts again from zero.
                    if (mFontDownloadTask.size() == 0) {
                        mDownloadFontCount = 0;
                    }
                }
            };
            task.addCallback(taskCallback);
            task.start();
            addFontDownloadTask(res, task);
            // The counter grows before onDownloadAdd, so listeners see a count that already
            // includes the new task.
            mDownloadFontCount++;

            for (FontDownloadListener l : mFontDownloadListeners) {
                l.onDownloadAdd(url, getDownLoadingFontSize(), getDownloadFontCount());
            }
        }
        res.setStatus(1);
        return new DownloadTask(task, taskCallback);
    }

    /**
     * Rebuilds the same URL key that downloadTypeface used.
     */
    private void fireFontDownloadDone(Font font, Typeface typeface) {
        final String url = ApiUrl.buildFontUrl(font.getLink());
        for (FontDownloadListener l : mFontDownloadListeners) {
            l.onDownloadDone(url, typeface, getDownLoadingFontSize(), getDownloadFontCount());
        }
        notifyFontDownloaded(font, typeface);
        // The progress listener is cleared only after both kinds of listeners have been told.
        font.setOnDownloadProgressListener(null);
    }

    public void notifyFontDownloaded(final Font font, final Typeface typeface) {
        // Off the main thread, the method posts itself to the main looper and returns, so per-font
        // done listeners always run on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyFontDownloaded(font, typeface);
                }
            });
            return;
        }
        // Listeners are not unregistered after they are called; they stay until
        // removeFontDownloadDoneListener.
        Collection<FontDownloaDoneListener> listeners = mExplictFontDownloadListeners.get(font);
        if (listeners != null) {
            for (FontDownloaDoneListener l : listeners) {
                l.onDownloadDone(font, typeface);
            }
        }
    }

    private void removeFontDownloadTask(Font font) {
        mFontDownloadTask.remove(font.getFontIdNo());
    }

    private void addFontDownloadTask(Font font, FontDownloadAsyncTask task) {
        mFontDownloadTask.put(font.getFontIdNo(), task);
    }

    /**
     * 取得正在下载任务
     */
    public FontDownloadAsyncTask getFontDownloadTask(Font font) {
        if (font == null) {
            return null;
        }
        return mFontDownloadTask.get(font.getFontIdNo());
    }

    public int getDownLoadingFontSize() {
        return mFontDownloadTask.size();
    }


    /**
     * A stored value of -1 is replaced by the number of running tasks before it is returned.
     */
    public int getDownloadFontCount() {
        if (mDownloadFontCount == -1) {
            mDownloadFontCount = getDownLoadingFontSize();
        }
        return mDownloadFontCount;
    }

    /**
     * Passes pauseFont to cancel on every task in the map; entries are removed only when each task
     * reaches onDone.
     */
    public void cancelTypefaceDownload(boolean pauseFont) {
        for (DownloadAsyncTask task : mFontDownloadTask.values()) {
            if (task instanceof FontDownloadAsyncTask) {
                task.cancel(pauseFont);
            }
        }
    }

    public void clearFailedDownload() {
        mFontDownloadFailedRecords.clear();
    }

    /**
     * Iterates over a copy of the records and clears them once all retries have been started; a
     * retry of a font that is still downloading only adds its callback to the running task.
     */
    public void retryFailedDownload() {
        if (mFontDownloadFailedRecords.size() > 0) {
            List<FontDownloadFailedRecord> values = new ArrayList<>(mFontDownloadFailedRecords.values());
            for (FontDownloadFailedRecord record : values) {
                downloadTypeface(record.res, record.callback);
            }
            mFontDownloadFailedRecords.clear();
        }
    }


    /**
     * Uses the same built-URL key as the failure records, so it answers only for URLs whose last
     * result was a missing typeface.
     */
    public boolean isFontDownloadFailed(Font res) {
        return mFontDownloadFailedRecords.containsKey(ApiUrl.buildFontUrl(res.getLink()));
    }

    public int getFailedCount() {
        return mFontDownloadFailedRecords.size();
    }

    private static class FontDownloadFailedRecord {

        Font res;
        ResourceCallback<Typeface> callback;

        public FontDownloadFailedRecord(Font res, ResourceCallback<Typeface> callback) {
            this.res = res;
            this.callback = callback;
        }
    }

    public static class FontDownloadAsyncTask extends DownloadAsyncTask<Typeface> {
        private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
        private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        private static final int KEEP_ALIVE = 1;

        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "FontDownloadAsyncTask #" + mCount.getAndIncrement());
            }
        };

        private static final BlockingQueue<Runnable> sPoolWorkQueue =
                new LinkedBlockingQueue<Runnable>(128);

        /**
         * One thread is shared by every font task, so downloads run one after another; the threads
         * are named through sThreadFactory, numbered from 1.
         */
        private static Executor sExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
        protected Font mResourceData;

        public FontDownloadAsyncTask(Font res, String url) {
            super(url);
            mResourceData = res;
        }

        @Override
        protected Executor getExecutor() {
            return sExecutor;
        }

        @Override
        public boolean supportDonwloadContinue() {
            return true;
        }

        @Override
        protected File getSaveFile(String url, int index) {
            // Url and index are ignored: every font saves to the single file that PublicResource
            // gives for it.
            return PublicResource.getFontFile(mResourceData);
        }

        @Override
        protected Typeface onBackgroundDownloaded(File file, int index) {
            // A file that Typeface cannot read is deleted so a later attempt downloads it again;
            // the null result makes onLoad report -1.
            if (file != null && file.exists()) {
                try {
                    return Typeface.createFromFile(file);
                } catch (Throwable e) {
                    e.printStackTrace();
                    file.delete();
                }
            }
            return null;
        }

        @Override
        protected void onProgressChange(float progress, String url) {
            super.onProgressChange(progress, url);
            mResourceData.setDownloadProgress(progress);
            DownloadService.getInstance().fireFontDownloadListener(url, progress);
            Log.i("DownloadAsyncTask", "onProgressChange:progress=" + progress);
        }

        public Font getResourceData() {
            return mResourceData;
        }
    }

    /**
     * The handle given to callers. cancel only removes this caller's callback, and afterwards
     * isCancelled reports true even while the shared download keeps running.
     */
    private static class DownloadTask implements Task {


        private DownloadAsyncTask mTask;
        private DownloadAsyncTask.Callback mTaskCallback;

        public DownloadTask(DownloadAsyncTask task, DownloadAsyncTask.Callback taskCallback) {
            mTask = task;
            mTaskCallback = taskCallback;
        }

        @Override
        public void cancel() {
            if (mTask != null) {
                mTask.removeCallback(mTaskCallback);
            }
            mTaskCallback = null;
        }

        @Override
        public boolean isCancelled() {
            return mTask.isCancelled() || mTaskCallback == null;
        }

        @Override
        public boolean isFinish() {
            // Finished means the underlying task has reached the FINISHED status, whether or not
            // it succeeded.
            return mTask.getStatus() == AsyncTask.Status.FINISHED;
        }
    }

    /**
     * downloadingSize is the number of running tasks; downloadCount is the batch counter described
     * at mDownloadFontCount.
     */
    public interface FontDownloadListener {


        void onDownloadAdd(String url, int downloadingSize, int downloadCount);

        void onDownloadProgress(String url, float progress, int downloadingSize, int downloadCount);


        void onDownloadDone(String url, Typeface typeface, int downloadingSize, int downloadCount);
    }

    public interface FontDownloaDoneListener {

        void onDownloadDone(Font font, Typeface typeface);

    }

    /**
     * Checks by font id, the same key used when a task is added.
     */
    public boolean isFontDownloading(Font item) {
        return mFontDownloadTask.containsKey(item.getFontIdNo());
    }
}
