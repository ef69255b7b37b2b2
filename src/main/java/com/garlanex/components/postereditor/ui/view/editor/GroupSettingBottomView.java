/*
 * Bottom drawer panel for an element's opacity, with a second animation tab that is shown only for
 * maka projects. The two tab titles switch which content is visible, and both lock the drawer
 * against collapsing. The seek bar maps 0–100 to an alpha of 0.0–1.0 and passes it to the
 * registered OnAlphaChangedListener. setOpacity pushes a current alpha back into the bar and label
 * without notifying that listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.text.DecimalFormat;

public class GroupSettingBottomView extends FrameLayout {

    /**
     * 透明度
     */
    private TabTextView mOpacityTitle;


    /**
     * 动画
     */
    private TabTextView mAnimationTitle;

    /**
     * 透明度的滑动区域
     */
    private View mLayoutOpacity;


    public GroupSettingBottomView(Context context) {
        super(context);
        init();
    }

    public GroupSettingBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GroupSettingBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reads the project's edit type through EditorHelper, so this view can only be created where
     * the context has an editor with a project.
     */
    private void init() {
        inflate(getContext(), R.layout.layout_opacity_setting, this);

        mOpacityTitle = findViewById(R.id.opacity_title);
        mAnimationTitle = findViewById(R.id.animate_title);
        mLayoutOpacity = findViewById(R.id.layout_opacity);

        // Shows the opacity slider and marks its tab active. Collapse is locked so the drawer
        // stays open while this panel is in use.
        mOpacityTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutOpacity.setVisibility(VISIBLE);
                mOpacityTitle.setIsShow(true);
                mAnimationTitle.setIsShow(false);
                EditorDrawerBottomController.get(getContext()).setBehaviorLockCollapse(true);
            }
        });

        // Hides the slider and marks the animation tab active, locking collapse the same way as
        // the opacity tab.
        mAnimationTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mLayoutOpacity.setVisibility(GONE);
                mAnimationTitle.setIsShow(true);
                mOpacityTitle.setIsShow(false);
                EditorDrawerBottomController.get(getContext()).setBehaviorLockCollapse(true);
            }
        });

        // Edit types other than maka and poster leave tab visibility and colors as the layout
        // defines them.
        String type = EditorHelper.get(getContext()).getProject().getEditType();
        // maka 类型显示动画设置
        if ("maka".equals(type)) {
            mAnimationTitle.setVisibility(VISIBLE);
            int showColor = ContextCompat.getColor(getContext(), R.color.light_blue);
            mOpacityTitle.setOnShowColor(showColor);
            mAnimationTitle.setOnShowColor(showColor);
            mOpacityTitle.setIsShow(true);

        } else if ("poster".equals(type)) {
            // 海报只显示透明度
            mAnimationTitle.setVisibility(GONE);
            mOpacityTitle.setIsShow(false);
        }

        progress = findViewById(R.id.progress);
        tvAlpha = findViewById(R.id.tv_alpha);

        // setMin exists only from API 26. Below that the minimum is already 0, so every device
        // gets a 0–100 range.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            progress.setMin(0);
        }
        progress.setMax(100);

        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags reach the listener; for example, progress 45 gives alpha 0.45
                // and label "45". A listener must be set before the user drags, because it is
                // called without a null check.
                if (fromUser) {
                    final float alpha = progress / 100f;

                    new DecimalFormat("0.0");
                    tvAlpha.setText(String.valueOf(progress));

                    mAlphaChangedListener.onAlphaChanged(alpha);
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

    private SeekBar progress;
    private TextView tvAlpha;

    /**
     * alpha 0.5 gives 50. The int cast truncates, so 0.456 gives 45. Because the change does not
     * come from the user, the seek bar callback skips the alpha listener.
     */
    public void setOpacity(float alpha) {
        new DecimalFormat("0.0");
        tvAlpha.setText(String.valueOf((int) (alpha * 100)));
        progress.setProgress((int) (alpha * 100));
    }

    /**
     * Receives alpha values in the 0.0–1.0 range, only from user drags.
     */
    private OnAlphaChangedListener mAlphaChangedListener;

    public void setAlphaChangedListener(OnAlphaChangedListener listener) {
        mAlphaChangedListener = listener;
    }

    public interface OnAlphaChangedListener {
        void onAlphaChanged(float alpha);
    }
}
