/*
 * Downloads a PDF into the public Downloads folder through the system DownloadManager and reports
 * the outcome to a callback. A completion receiver is registered in the constructor, and again by
 * download() if it was released. It is dropped once the matching download completes or cancel() is
 * called. download() picks a file name that does not clash, enqueues the request and keeps its id
 * so the receiver can ignore other downloads.
 */
package com.garlanex.components.postereditor.share;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.garlanex.components.util.secret.MD5Util;
import com.garlanex.components.util.string.StringUtil;

import java.io.File;

/**
 * 下载PDF的工具类
 */

public class PDFDownloader {

    private String mUrl;
    private String mTitle;
    private Context mContext;
    private String mFilename;
    private DownloadManager mgr;
    private DownloadCallback mCallback;
    /**
     * Id of the enqueued request; -1 means nothing has been enqueued yet.
     */
    private long mDownloadId = -1;
    /**
     * Lets the receiver be unregistered at most once; Android throws if a receiver that is not
     * registered is removed.
     */
    private boolean mRegistered;

    public PDFDownloader(String url, String title, Context context) {
        this.mUrl = url;
        this.mTitle = title;
        this.mContext = context;
        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        mContext.registerReceiver(onComplete,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        mRegistered = true;
    }

    private void releaseReceiver() {
        if (mRegistered) {
            mContext.unregisterReceiver(onComplete);
            mRegistered = false;
        }
    }

    public void setCallback(DownloadCallback callback) {
        mCallback = callback;
    }

    public void download() {
        String dirType = Environment.DIRECTORY_DOWNLOADS;
        final File folder = Environment.getExternalStoragePublicDirectory(dirType);
        folder.mkdirs();

        // Uses the title as the base name, or the MD5 hex of the URL when the title is empty.
        String encode = StringUtil.isEmpty(mTitle)?MD5Util.hexdigest(mUrl):mTitle;
        mFilename = encode.concat(".pdf");
        File destFile = new File(Environment.getExternalStoragePublicDirectory(dirType), mFilename);
        // 文件已存在时在名字后追加序号
        int i = 1;
        // Appends a counter until the name is free, e.g. if Report.pdf and Report1.pdf exist, the
        // file becomes Report2.pdf.
        while (destFile.exists()) {
            mFilename = encode.concat("" + i).concat(".pdf");
            destFile = new File(Environment.getExternalStoragePublicDirectory(dirType), mFilename);
            i++;
        }

        Uri uri = Uri.parse(mUrl);
        // Re-registers after an earlier completion or cancel() released the receiver, so a later
        // download() is still reported.
        if (!mRegistered) {
            mContext.registerReceiver(onComplete,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            mRegistered = true;
        }
        // Allows mobile and Wi-Fi but not roaming, and keeps the notification after completion; a
        // null title falls back to a default label.
        mDownloadId = mgr.enqueue(new DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setTitle(mTitle == null ? "PDF文档" : mTitle)
                .setDescription("")
                .setDestinationInExternalPublicDir(dirType, mFilename));
    }

    /**
     * Only drops the callback and unregisters the receiver; the queued download keeps running.
     */
    public void cancel() {
        mCallback = null;
        releaseReceiver();
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctx, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Ignores broadcasts for other downloads and any that arrive before a request was
            // enqueued.
            if (mDownloadId == -1 || id != mDownloadId) {
                return;
            }
            releaseReceiver();
            // Success is judged only by whether a file exists under the chosen name, not by the
            // DownloadManager status.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), mFilename);
            if (mCallback != null) {
                mCallback.onDownloadFinished(file.exists(), file.getAbsolutePath());
            }
        }
    };

    public interface DownloadCallback {
        void onDownloadFinished(boolean isSuccess, String filePath);
    }

}
