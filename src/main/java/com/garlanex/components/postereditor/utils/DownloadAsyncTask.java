/*
 * Resolves one or more URLs on a background thread into values of type T, reporting progress and
 * results to registered callbacks on the main thread. doInBackground walks the URL array in order;
 * each entry is offered to getFromCache first, then, by scheme, fetched over HTTP(S) into the file
 * from getSaveFile, copied out of the app assets, or read from a local path, and
 * onBackgroundDownloaded turns that file into T. Progress goes through publishProgress to
 * onProgressUpdate, which throttles it before onProgressChange passes it to callbacks.
 * onPostExecute or onCancelled hands the outcome to every callback, then onDone empties the
 * callback set and the result map; start must be called to run the task.
 */
package com.garlanex.components.postereditor.utils;

import com.garlanex.components.util.utils.file.IOUtils;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.garlanex.components.MakaApplicationLike;
import com.garlanex.components.util.utils.log.Lg;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public abstract class DownloadAsyncTask<T> extends AsyncTask<String, Object, HashMap<String, T>> {

    public static final String TAG = "DownloadAsyncTask";
    private static final int BUF_SIZE = 1024;
    /**
     * Results from the finished run, filled by onPostExecute and emptied again by onDone.
     */
    private WeakHashMap<String, T> mResult;
    private final Set<Callback<T>> mCallbacks;
    private String[] mUrl;
    /**
     * Time of the last progress passed to callbacks; onProgressUpdate uses it to drop updates less
     * than 200 ms apart.
     */
    private long mProgressUpdateTime;
    /**
     * Zero or negative means a non-empty save file on disk is reused whatever its age.
     */
    private int mCacheExpire = 0;
    private boolean backDownloaded = false;

    public int getCacheExpire() {
        return mCacheExpire;
    }

    /**
     * 设置本地文件缓存的过期时间,单位为毫秒
     */
    public void setCacheExpire(int expire){
        mCacheExpire = expire;
    }

    protected DownloadAsyncTask(String... url) {
        this.mUrl = url;
        this.mCallbacks = new HashSet<Callback<T>>();
        this.mResult = new WeakHashMap<String, T>();
    }

    public synchronized DownloadAsyncTask<T> addCallback(Callback<T> callback) {
        if (callback == null) {
            return this;
        }

        // A late callback is answered at once, but onDone has already cleared mResult by then, so
        // it receives an empty map.
        if (getStatus() == Status.FINISHED) {
            callback.onLoad(this.mUrl, this.mResult);
        } else {
            this.mCallbacks.add(callback);
        }
        return this;
    }

    public String getUrl() {
        return this.mUrl[0];
    }

    public String[] getUrls() {
        return this.mUrl;
    }

    @Override
    protected HashMap<String, T> doInBackground(String... params) {
        Lg.d(TAG, "doInBackground:start " + ",params=" + params);
        // The params argument is ignored; the URLs come from the constructor. Null values are left
        // out, and a repeated URL keeps only its last value.
        HashMap<String, T> result = new HashMap<String, T>();

        for (int i = 0; i < mUrl.length; ++i) {
            T t = doInBackgrounInternal(mUrl[i], i);
            if (t != null) {
                result.put(mUrl[i], t);
            }
        }
        return result;
    }

    private T doInBackgrounInternal(String url, int index) {
        if (url == null) {
            return null;
        }
        T t = null;
        // A non-null value from this hook skips all file work for that URL.
        t = getFromCache(url, index);
        if (t != null) {
            return t;
        }
        Lg.d("DownloadTask", "begin download:" + url);
        // The downloaded file may be null when the download fails or is cancelled;
        // onBackgroundDownloaded receives it as is.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            File file = downloadFromWeb(url, index);
            t = onBackgroundDownloaded(file, index);
        } else if (url.startsWith("file:///android_asset/")) {
            // An asset is copied once into its save file; later runs read that copy. A null save
            // file yields no value.
            File file = getSaveFile(url, index);
            if (file != null && file.exists()) {
                t = onBackgroundDownloaded(file, index);
            } else if (file != null) {
                AssetManager assetManager = MakaApplicationLike.getContext().getApplicationContext().getAssets();
                try {
                    String assetPath = url.replace("file:///android_asset/","");
                    InputStream inputStream = assetManager.open(assetPath);
                    FileOutputStream outputStream = new FileOutputStream(file);
                    IOUtils.writeStream(inputStream, outputStream);
                    t = onBackgroundDownloaded(file, index);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else if (url.startsWith("file://")) {
            File cacheFile = getSaveFile(url, index);
            if (cacheFile != null && cacheFile.exists()) {
                t = onBackgroundDownloaded(cacheFile, index);
            } else {
                File file = new File(url.substring(7));
                if (file.exists()) {
                    t = onBackgroundDownloaded(file, index);
                }
            }
        }
        return t;
    }

    protected T getFromCache(String url, int index) {
        return null;
    }

    /**
     * May return null, in which case no value is produced for a web or asset URL.
     */
    protected abstract File getSaveFile(String url, int index);

    /**
     * Runs on the background thread, once per URL that resolved to a file.
     */
    protected abstract T onBackgroundDownloaded(File file, int index);

    protected String parseUrl(String url) {
        return url;
    }

    /**
     * 子类复写提供特定线程池，将在线程池中执行，如果没有实现，将使用默认线程池
     */
    protected Executor getExecutor(){
        return null;
    }

    public void start() {
        // Only a task that has never run is started. Any throwable from scheduling notifies
        // callbacks with null through onCancelled on the calling thread.
        if (getStatus() == Status.PENDING) {
            try {
                Executor executor = getExecutor();
                if (executor != null) {
                    executeOnExecutor(executor, new String[0]);
                } else {
                    executeOnExecutor(SERIAL_EXECUTOR, new String[0]);
                }
            } catch (Throwable throwable) {
                onCancelled();
            }
        }
    }

    /**
     * 继承类复写此方法，表示支持断点续传下载
     */
    public boolean supportDonwloadContinue(){
        return false;
    }

    private File downloadFromWeb(String src, int index) {
        HttpURLConnection huc = null;
        FileOutputStream fos = null;
        InputStream is = null;
        publishProgress(-1.0f, src);
        final File file = getSaveFile(src, index);
        // With an expiry of 60000 ms, a file modified 30 s ago is returned as is, while one
        // modified 90 s ago is fetched again.
        if (file != null && file.exists() && file.length() > 0
                && (file.lastModified() + getCacheExpire() > System.currentTimeMillis() || getCacheExpire() <= 0)) {
            return file;
        }

        if (file == null) {
            return null;
        }
        File paTehFile = file.getParentFile();
        if (paTehFile == null) {
            return null;
        }
        file.getParentFile().mkdirs();
        float fileLen = 0;
        float progress = 0;
        try {
            URL url = new URL(src);
            huc = getConnection(url);
            // Bytes go to a ".dl" sibling and are renamed to the final name only after the whole
            // body is read, so the save file never holds a partial download.
            File tempFile = new File(file.getAbsolutePath() + ".dl");
            if(tempFile.exists() && tempFile.canWrite() && supportDonwloadContinue()) {
                Lg.d(TAG, "downloadFromWeb:download continue:" + tempFile.length());
                // The Range header asks the server to resume after the bytes already in the temp
                // file.
                huc.addRequestProperty("Range", "bytes="+tempFile.length()+"-");
            }else{
                tempFile.delete();
            }

            if (isCancelled()) {
                return null;
            }
            int code = huc.getResponseCode();
            if (isCancelled()) {
                return null;
            }
            boolean append =false;
            // Only a 206 reply appends to the temp file; any other code rewrites it from the
            // start.
            if(code == HttpURLConnection.HTTP_PARTIAL){
                append = true;
                progress = tempFile.length();
            }
            // When resuming with 400 bytes on disk and a Content-Length of 600, fileLen is 1000
            // and progress starts at 400, so reading another 100 bytes reports 0.5.
            fileLen = huc.getContentLength() + progress;
            Lg.d(TAG, "download:code=" + code);
            is = huc.getInputStream();
            if (isCancelled()) {
                return null;
            }
            fos = new FileOutputStream(tempFile, append);
            byte[] b = new byte[BUF_SIZE];
            int len = 0;

            while ((len = is.read(b)) > 0) {
                if (isCancelled()) {
                    return null;
                }
                fos.write(b, 0, len);
                fos.flush();
                progress += len;
                if (fileLen > 0) {
                    publishProgress((1.0f * (progress / fileLen)), src);
                } else {
                    // -1 signals that the total length is unknown.
                    publishProgress(-1.0f, src);
                }
            }
            publishProgress((1.0f), src);
            boolean success = tempFile.renameTo(file);
            if(!success){
                Lg.w(TAG, "rename dl file failed:" + tempFile + " => " + file);
                return null;
            }
            if (file.exists()) {
                Lg.i(TAG, src + " downloaded to " + file);
                return file;
            } else {
                Lg.w(TAG, "dl from web failed:not exists:" + file);
            }
        } catch (IOException e) {
            Lg.e(TAG, "download failed", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after an exception or a missing file; an existing file at the final path is
        // still returned.
        return file.exists() ? file : null;
    }

    private HttpURLConnection getConnection(URL url) throws IOException {
        HttpURLConnection huc = (HttpURLConnection) url.openConnection();
        huc.setConnectTimeout(30000);
        // The read timeout matches the connect timeout, so a stalled transfer ends with an
        // IOException instead of blocking the executor.
        huc.setReadTimeout(30000);
        return huc;
    }

    @Override
    protected void onProgressUpdate(Object... object) {
        if(object.length > 0 && object[0] != null){
            long now = System.currentTimeMillis();
            float progress = (Float) object[0];
            // Entries are a Float progress followed by the URL string, as sent by downloadFromWeb.
            String key = (String) object[1];
            Log.i("DownloadTask", "progress:" + progress + ", " + key);
            // Updates within 200 ms of the last delivered one are dropped unless the download is
            // complete, so the final 1.0 always reaches callbacks.
            if (now - mProgressUpdateTime < 200 && progress < 1) {
                return;
            }
            mProgressUpdateTime = now;
            onProgressChange(progress, key);
        }
    }

    protected void onProgressChange(float progress, String key) {
        synchronized (mCallbacks) {
            for (Callback<T> callback : mCallbacks) {
                callback.onProgress(key, progress);
            }
        }
    }


    @Override
    protected void onPostExecute(HashMap<String, T> result) {
        if (isCancelled()) {
            onCancelled();
            return;
        }
        mResult.putAll(result);

        // Callbacks are iterated over a copy of the set.
        final List<Callback<T>> call = new ArrayList<Callback<T>>(this.mCallbacks);
        synchronized (mCallbacks) {
            for (Callback<T> callback : call) {
                callback.onLoad(this.mUrl, this.mResult);
            }
        }
        onDone(result);
    }
    
    @Override
    protected void onCancelled() {

        final List<Callback<T>> call = new ArrayList<Callback<T>>(this.mCallbacks);
        synchronized (mCallbacks) {
            for (Callback<T> callback : call) {
                // A null map tells callbacks that the run produced no results.
                callback.onLoad(this.mUrl, null);
            }
        }
        onDone(null);
    }

    /**
     * Clears the callbacks and the result map after delivery.
     */
    protected void onDone(HashMap<String, ? extends T> t) {
        synchronized (mCallbacks) {
            mCallbacks.clear();
        }
        if(mResult != null){
            mResult.clear();
        }
    }

    public synchronized void removeCallback(Callback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    public synchronized void clearCallbacks() {
        synchronized (mCallbacks) {
            mCallbacks.clear();
        }
    }

    public interface Callback<T> {
        /**
         * The map is null when the task was cancelled or could not be started; otherwise it holds
         * only the URLs that produced a value.
         */
        public void onLoad(String[] url, Map<String, T> object);

        public void onProgress(String url, float progress);
    }
}
