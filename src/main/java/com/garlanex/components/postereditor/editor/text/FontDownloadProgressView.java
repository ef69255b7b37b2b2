/*
 * Banner that shows font download progress. It has a tip with a done/total count, a progress bar,
 * and a completion icon that hides the banner after a delay. It also has a failed state with retry
 * and close buttons that call DownloadService. Once the user closes it, setDownloadCount ignores
 * further updates, and no shown code resets that flag. The update methods use the child views
 * bound in onFinishInflate.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.resource.DownloadService;

import java.util.Locale;

public class FontDownloadProgressView extends FrameLayout implements View.OnClickListener{

    private TextView mProgressText;
    private ProgressBar mProgressBar;
    private View mCloseBtn;
    private View mCompleteIcon;
    private View mFailedLayout;
    private TextView mDlFailedText;
    private View mTipLayout;

    /**
     * Set only by the close button, after which setDownloadCount returns at once.
     */
    private boolean mClosed;

    /**
     * Posted 2500 ms after completion; setDownloadCount removes it, so a new download keeps the
     * banner visible.
     */
    private Runnable mCompleteAction = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public FontDownloadProgressView(Context context) {
        this(context, null, 0);
    }

    public FontDownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontDownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        inflate(context, R.layout.view_font_download_progress, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mProgressText = findViewById(R.id.font_dl_tip);
        mProgressBar = findViewById(R.id.font_dl_progressbar);
        mCloseBtn = findViewById(R.id.font_dl_close);
        mCloseBtn.setOnClickListener(this);
        mCompleteIcon = findViewById(R.id.complete_icon);
        mCompleteIcon.setVisibility(GONE);
        mFailedLayout = findViewById(R.id.font_dl_failed_layout);
        mTipLayout = findViewById(R.id.font_dl_tip_layout);
        findViewById(R.id.btn_font_redownload).setOnClickListener(this);
        mDlFailedText = findViewById(R.id.text_font_dl_failed);
        setVisibility(GONE);
        setProgress(0);
    }

    @Override
    public void onClick(View v) {
        // Close hides the banner, marks it closed and asks the service to drop failed downloads.
        // Retry is matched by id because that button is not kept in a field.
        if (v == mCloseBtn) {
            setVisibility(GONE);
            mClosed = true;
            DownloadService.getInstance().clearFailedDownload();
        } else if (v.getId() == R.id.btn_font_redownload) {
            DownloadService.getInstance().retryFailedDownload();
        }
    }

    public boolean isClosed() {
        return mClosed;
    }

    /**
     * The argument is the bar's progress value, whatever its name suggests.
     */
    public void setProgress(int total) {
        mProgressBar.setProgress(total);
    }

    public void setDownloadCount(int count, int leftCount) {
        if (mClosed) {
            return;
        }
        // Cancels any pending auto-hide from an earlier completion.
        removeCallbacks(mCompleteAction);
        if (mCompleteIcon.getVisibility() == View.VISIBLE) {
            mCompleteIcon.setVisibility(View.GONE);
        }
        // Progress is reset only when the banner becomes visible, so it carries over between count
        // updates while shown.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
            setProgress(0);
        }
        String tips = getResources().getString(R.string.text_font_dl_tip);
        // A single download shows the plain tip. Otherwise the done count is appended: count 5
        // with 3 left gives "(2/5)".
        if (count == 1) {
            mProgressText.setText(tips);
        } else {
            mProgressText.setText(
                    String.format(Locale.ENGLISH, "%s(%d/%d)", tips, (count - leftCount), count));
        }
        // Switches back from the failed state if it was showing.
        mFailedLayout.setVisibility(GONE);
        mTipLayout.setVisibility(VISIBLE);
    }

    public void setDownloadComplete() {
        mProgressText.setText(R.string.text_font_ok_tip);
        mCompleteIcon.setVisibility(View.VISIBLE);
        // Unlike setDownloadCount, this does not check mClosed.
        postDelayed(mCompleteAction, 2500);
    }

    public void showFailed(int total) {
        mFailedLayout.setVisibility(VISIBLE);
        // total is formatted into the failure string resource.
        mDlFailedText.setText(getResources().getString(R.string.text_font_dl_failed, total));
        mTipLayout.setVisibility(GONE);
    }
}
