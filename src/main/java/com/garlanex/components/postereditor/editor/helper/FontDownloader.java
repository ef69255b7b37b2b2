/*
 * Downloads a batch of fonts through the shared DownloadService and reports one success or failure
 * to the caller's FinishCallback, optionally behind a cancelable progress dialog. startDownload
 * stores the callback, raises a pending counter by the list size and issues one typeface request
 * per font, all answering to the same ResourceCallback. Each completion lowers the counter and
 * success is reported at zero; an error, a dialog cancel or cancel() reports failure. finish drops
 * the callback after calling it, so only the first outcome reaches the caller, and it always hides
 * the dialog.
 */
package com.garlanex.components.postereditor.editor.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;

import com.common.base.template.bean.Font;
import com.garlanex.components.common.dialog.ProgressDialog;
import com.garlanex.components.postereditor.resource.DownloadService;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;

import java.util.List;

public class FontDownloader {
    private Context mContext;
    private FinishCallback mFinishCallback;
    private ProgressDialog mProgressDialog;
    /**
     * Pending request count, kept across startDownload calls, so a second batch adds to any
     * unfinished one.
     */
    private int mDownloadNum = 0;
    public FontDownloader(Context context) {
        mContext = context;
    }

    public void startDownload(List<Font> list, boolean showProgress,FinishCallback finishCallback) {
        mFinishCallback = finishCallback;
        if (showProgress) {
            // Cancelling the dialog only reports failure and hides it; cancel() additionally asks
            // the service to stop typeface downloads.
            showProgress(dialog->{
                finish(false);
            });
        }
        // The counter covers every font before any request starts, so a callback that
        // completes synchronously cannot bring it to zero early.
        mDownloadNum += list.size();
        for (Font font : list) {
            DownloadService.getInstance().downloadTypeface(font, mTypefaceResourceCallback);
        }
    }
    private ResourceCallback<Typeface> mTypefaceResourceCallback=new ResourceCallback<Typeface>() {
        @Override
        public void onComplete(Typeface resource) {
            mDownloadNum--;
            if (mDownloadNum==0){
                finish(true);
            }
        }
        @Override
        public void onError(String error, int errorCode) {
            finish(false);
        }
    };


    private void finish(boolean succ){
        if (mFinishCallback != null) {
            mFinishCallback.finish(succ);
            mFinishCallback = null;
        }
        hideProgress();
    }

    private void showProgress(DialogInterface.OnCancelListener onCancelListener) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(onCancelListener != null);
        mProgressDialog.setOnCancelListener(onCancelListener);
        mProgressDialog.show();
    }

    public void hideProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    public void cancel() {
        DownloadService.getInstance().cancelTypefaceDownload(true);
        finish(false);
    }

    public interface FinishCallback{
        void finish(boolean succ);
    }
}
