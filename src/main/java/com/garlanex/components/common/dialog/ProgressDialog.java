/*
 * Shows a centered busy indicator with optional text, either at once or after a delay, and lets
 * callers switch it to a determinate progress value. show(delay) posts a shared Runnable to a
 * main-thread Handler. dismiss sets mDismiss and removes that Runnable, so a pending show cannot
 * appear afterwards. setText and setProgress may be called from any thread and re-post themselves
 * to the main thread.
 */
package com.garlanex.components.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.common.drawable.CircleProgressDrawable;

public class ProgressDialog extends BaseDialog  {

    private final ProgressBar mProgressBar;
    private final Runnable mShowAction;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mTextView;
    private String mText;
    /**
     * True once dismiss has run; the delayed show action checks it and does nothing.
     */
    private boolean mDismiss;

    public ProgressDialog(Context context) {
        super(context, R.style.dialog_progress);
        setContentView(R.layout.view_progress);
        getWindow().setGravity(Gravity.CENTER);
        mTextView = (TextView) findViewById(R.id.text);
        setText(null);
        mShowAction = new Runnable() {
            @Override
            public void run() {
                if (mDismiss) {
                    return;
                }
                // Skips showing when the owning activity, or the context if it is an Activity, is
                // already finishing.
                Activity activity = getOwnerActivity();
                if (activity == null && getContext() instanceof Activity) {
                    activity = (Activity) getContext();
                }
                if (activity != null && activity.isFinishing()) {
                    return;
                }
                try {
                    show();
                } catch (Throwable e) {
                }
            }
        };
        mProgressBar = (ProgressBar) this.findViewById(R.id.view_progress_bar);
        mProgressBar.setProgressDrawable(new CircleProgressDrawable(context));
        this.setCanceledOnTouchOutside(false);
    }

    public void setText(String text) {
        mText = text;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // The posted runnable reads mText when it runs, so several quick calls made off the
            // main thread all apply the latest text.
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    setText(mText);
                }
            });
            return;
        }
        if (TextUtils.isEmpty(mText)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(mText);
        }
    }


    @Override
    public void show() {
        try {
            super.show();
            // Reset only after super.show succeeds; any exception from showing is swallowed.
            mDismiss = false;
            mProgressBar.setIndeterminate(true);
        } catch (Throwable e) {
        }
    }

    public void show(long delay) {
        // Cleared here so an earlier dismiss does not block the delayed show; a later dismiss
        // still cancels it.
        mDismiss = false;
        mHandler.postDelayed(mShowAction, delay);
    }

    @Override
    public void dismiss() {
        mDismiss = true;
        mHandler.removeCallbacks(mShowAction);
        super.dismiss();
    }


    public void setProgress(final int progress) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mTextView.post(new Runnable() {
                @Override
                public void run() {
                    setProgress(progress);
                }
            });
            return;
        }
        // Any negative value switches to the indeterminate spinner; 0 and above show that exact
        // progress, e.g. 40 sets the bar to 40.
        if (progress < 0) {
            mProgressBar.setIndeterminate(true);
        } else {
            mProgressBar.setIndeterminate(false);
            mProgressBar.setProgress(progress);
        }
    }

}
