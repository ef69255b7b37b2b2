/*
 * Shows an opacity slider running from 0 to 100 with a label showing the integer value. A user
 * drag reports the value as a fraction from 0 to 1 to the listener. setOpacity moves the slider
 * and label from code without notifying the listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.components.R;

import java.text.DecimalFormat;

public class ImageAlphaBottomView extends LinearLayout {

    /**
     * A no-op default lets the callback run without a null check before any listener is set.
     */
    private OnAlphaChangedListener mListener = alpha -> {
    };
    private TextView mTvAlpha;
    private SeekBar mAlphaProgress;

    public ImageAlphaBottomView(Context context) {
        this(context, null);
    }

    public ImageAlphaBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageAlphaBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.layout_image_alpha_bottom, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mTvAlpha = findViewById(R.id.tv_alpha);
        mAlphaProgress = findViewById(R.id.progress);
        // SeekBar.setMin exists only from API 26; below that the minimum is already 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAlphaProgress.setMin(0);
        }
        mAlphaProgress.setMax(100);
        mAlphaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags notify, so setProgress from setOpacity does not echo back. For
                // example, progress 35 sets the label to "35" and reports 0.35.
                if (fromUser) {
                    float percent = progress / 100f;
                    DecimalFormat df = new DecimalFormat("0.0");
                    mTvAlpha.setText(String.valueOf(progress));
                    mListener.onAlphaChanged(percent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Expects a fraction; the cast truncates, so 0.357 shows "35" and sets progress 35. SeekBar
     * clamps the progress to 0–100, but the label shows the unclamped number.
     */
    public void setOpacity(float percent) {
        DecimalFormat df = new DecimalFormat("0.0");
        mTvAlpha.setText(String.valueOf((int) (percent * 100)));
        mAlphaProgress.setProgress((int) (percent * 100));
    }

    public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
        mListener = listener;
    }

    public interface OnAlphaChangedListener {
        void onAlphaChanged(float alpha);
    }
}
