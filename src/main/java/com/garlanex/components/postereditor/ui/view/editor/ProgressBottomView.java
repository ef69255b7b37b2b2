/*
 * Bottom panel with a header, a name label and a 0–100 seek bar that edits a value from 0.0 to
 * 1.0, such as opacity. setValue pushes a value in without notifying the listener. User drags
 * report progress / 100 to the listener and show the integer percentage beside the bar.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garlanex.components.R;
import com.garlanex.components.R2;

import java.text.DecimalFormat;

public class ProgressBottomView extends FrameLayout {

    @BindView(R2.id.header)
    BottomTabHeader header;

    @BindView(R2.id.layout_opacity)
    LinearLayout layoutOpacity;

    @BindView(R2.id.name)
    TextView nameTx;

    @BindView(R2.id.tv_alpha)
    TextView tvAlpha;

    @BindView(R2.id.progress)
    SeekBar progress;

    private OnProgressChangedListener alphaChangedListener;

    public ProgressBottomView(Context context) {
        this(context, null);
    }

    public ProgressBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_opacity_bottom, this);
        // Binding has to follow inflate, because the bound views come from that layout.
        ButterKnife.bind(this);
        // setMin exists only from API 26; on older versions the bar's minimum is already 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progress.setMin(0);
        }
        progress.setMax(100);
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags notify, so setProgress in setValue does not echo back to the
                // listener. Dragging to 73 shows "73" and reports 0.73.
                if (fromUser) {
                    float i = progress / 100.0f;
                    DecimalFormat decimalFormat = new DecimalFormat("0.0");
                    tvAlpha.setText(String.valueOf(progress));
                    alphaChangedListener.onProgressChanged(i);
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
     * Replaces any header titles with this one and shows the same name in the label.
     */
    public void setName(String name) {
        header.clear();
        header.addTitle(name, null, false);
        nameTx.setText(name);
    }

    public void showBack() {
        header.showClose();
    }

    /**
     * Truncates toward zero, so 0.456 becomes 45 for both label and bar. For a value above 1.0 the
     * bar clamps at 100, while the label shows the unclamped number.
     */
    public void setValue(float progress) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        tvAlpha.setText(String.valueOf((int) (progress * 100)));
        this.progress.setProgress((int) (progress * 100));
    }

    public void setProgressChangedListener(OnProgressChangedListener alphaChangedListener) {
        this.alphaChangedListener = alphaChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float alpha);
    }


}
