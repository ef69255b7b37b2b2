/*
 * Provides a bottom-drawer settings page with two seek bars, one for animation duration and one
 * for delay. Each bar runs from 0 to 100, and each step is 0.1 s, or 100 ms. Dragging a bar
 * updates its label and sends milliseconds to its listener, and releasing the bar sends
 * onStopChange. setAnimationTime and setDelayTime go the other way and turn milliseconds into a
 * label and a bar position. Both listeners start as no-op objects, so the callbacks never need
 * null checks.
 */
package com.garlanex.components.h5editor.ui.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.text.DecimalFormat;

public class AnimationTimeSettingBottomView extends LinearLayout implements EditorDrawerBottomController.SettingPage  {

    private View mBack;
    private SeekBar mAnimSeekBar;
    private SeekBar mDelaySeekBar;
    private TextView mTvAnim;
    private TextView mTvDelay;
    private TextView mTitle;

    public AnimationTimeSettingBottomView(Context context) {
        this(context, null);
    }

    public AnimationTimeSettingBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationTimeSettingBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_animation_time_setting, this);
        setOrientation(LinearLayout.VERTICAL);

        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(v -> {
            // The back arrow returns the shared drawer controller to its previous page.
            EditorDrawerBottomController.get(getContext()).back();
        });

        mAnimSeekBar = (SeekBar) findViewById(R.id.progress_anim);
        mDelaySeekBar = (SeekBar) findViewById(R.id.progress_delay);

        mTvAnim = (TextView) findViewById(R.id.tv_anim_time);
        mTvDelay = (TextView) findViewById(R.id.tv_delay_time);

        mTitle = (TextView) findViewById(R.id.title);

        // setMin exists only from API 26; on older versions the minimum is already 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAnimSeekBar.setMin(0);
        }
        // A maximum of 100 steps at 100 ms each caps the range at 10.0 s.
        mAnimSeekBar.setMax(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mDelaySeekBar.setMin(0);
        }
        mDelaySeekBar.setMax(100);

        mAnimSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so setting a value through setAnimationTime does
                // not echo back to the listener. For example, progress 25 shows "2.5s" and sends
                // 2500 ms.
                if(fromUser) {
                    float time = progress / 10.0f;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    mTvAnim.setText(decimalFormat.format(time) + "s");
                    mAnimationTimeListener.onAnimationTimeChanged(progress * 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sent on release, separately from the per-step changes, so a listener can act
                // once at the end of a drag.
                mAnimationTimeListener.onStopChange();
            }
        });

        mDelaySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if(fromUser) {
                    float time = progress / 10.0f;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    mTvDelay.setText(decimalFormat.format(time) + "s");
                    // For example, progress 7 shows "0.7s" and sends a delay of 700 ms.
                    mDelayTimeListener.onDelayTimeChanged(progress * 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDelayTimeListener.onStopChange();
            }
        });
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The label is rounded to one decimal while the bar position truncates. For example, 2590 ms
     * shows "2.6s" but sets progress 25; values past 10000 ms are clamped to the bar's maximum by
     * SeekBar.
     */
    public void setAnimationTime(long time) {
        float t = time / 1000.f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mTvAnim.setText(decimalFormat.format(t)+"s");
        mAnimSeekBar.setProgress((int) time / 100);

    }

    public void setDelayTime(long time) {
        float t = time / 1000.f;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        mTvDelay.setText(decimalFormat.format(t)+"s");
        // Converting to a bar position divides by 100 ms per step; for example, 1500 ms gives
        // progress 15.
        mDelaySeekBar.setProgress((int) (time / 100L));
    }

    /**
     * The default no-op listener lets drags run before any listener is set.
     */
    private OnAnimationTimeChangedListener mAnimationTimeListener = new OnAnimationTimeChangedListener() {
        @Override
        public void onAnimationTimeChanged(long millis) {

        }

        @Override
        public void onStopChange() {
        }
    };

    public void setOnAnimationTimeChangedListener(OnAnimationTimeChangedListener listener) {
        mAnimationTimeListener = listener;
    }

    public interface OnAnimationTimeChangedListener {
        public void onAnimationTimeChanged(long millis);

        void onStopChange();
    }


    private OnDelayTimeChangedListener mDelayTimeListener = new OnDelayTimeChangedListener() {
        @Override
        public void onDelayTimeChanged(long millis) {

        }

        @Override
        public void onStopChange() {

        }
    };

    public void setOnDelayTimeChangedListener(OnDelayTimeChangedListener listener) {
        mDelayTimeListener = listener;
    }

    public interface OnDelayTimeChangedListener {
        public void onDelayTimeChanged(long millis);

        void onStopChange();
    }
}
