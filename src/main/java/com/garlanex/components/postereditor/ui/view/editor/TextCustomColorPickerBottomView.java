/*
 * A bottom settings page for picking a custom text colour and its opacity. Colours chosen on the
 * ColorPanelView go straight to mListener. The SeekBar's 0–100 progress is turned into a 0.0–1.0
 * alpha for mAlphaChangedListener. The back button either steps the drawer controller back or, in
 * edit-text mode, removes this view from its parent. Opacity controls are hidden when the selected
 * element belongs to a group on the selected page.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.view.editor.ColorPanelView;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

import java.text.DecimalFormat;

public class TextCustomColorPickerBottomView extends ConstraintLayout implements EditorDrawerBottomController.SettingPage {
    private View mBack;
    private ColorPanelView mPanel;
    private TextView mTvAlpha;
    private SeekBar mAlphaProgress;
    TextColorPickerBottomView.OnAlphaChangedListener mAlphaChangedListener;
    private int mOriginColor;
    /**
     * No-op default, so colour picks before setOnCustomColorChangedListener need no null check.
     */
    private OnCustomColorChangedListener mListener = color -> {
    };

    public TextCustomColorPickerBottomView(Context context) {
        this(context, null);
    }

    public TextCustomColorPickerBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextCustomColorPickerBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Stores the starting colour and shows it on the panel.
     */
    public void setOriginalColor(int color) {
        mOriginColor = color;
        mPanel.setColor(color, false);
    }

    public void setOnCustomColorChangedListener(OnCustomColorChangedListener listener) {
        mListener = listener;
    }

    private void init() {
        inflate(getContext(), R.layout.layout_text_custom_color_picker_bottom, this);
        mBack = findViewById(R.id.back);
        mPanel = (ColorPanelView) findViewById(R.id.panel);
        mBack.setOnClickListener(v -> {
            // In edit-text mode the page was added directly to a parent, so back removes it there
            // instead of going through the drawer controller.
            if (!isEditText) {
                EditorDrawerBottomController.get(getContext()).back();
            } else {
                ((ViewGroup) getParent()).removeView(TextCustomColorPickerBottomView.this);
            }
        });
        mPanel.setSelectListener(color -> {
            mListener.ontCustomColorChanged(color);
        });
        mTvAlpha = (TextView) findViewById(R.id.tv_alpha);
        mAlphaProgress = (SeekBar) findViewById(R.id.progress);
        // setMin exists only from API 26; with max 100 the progress reads directly as a
        // percentage.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAlphaProgress.setMin(0);
        }
        mAlphaProgress.setMax(100);
        mAlphaProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded, so setOpacity's programmatic setProgress does not
                // echo back to the listener. For example, progress 35 sends 0.35.
                if (fromUser) {
                    float range = (float) progress / 100;
                    mTvAlpha.setText(String.valueOf(progress));
                    mAlphaChangedListener.onAlphaChanged(range);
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
     * Chooses the back behaviour and forces the opacity controls to show.
     */
    private boolean isEditText;

    public void setEditText(boolean isEditText) {
        this.isEditText = isEditText;
    }

    /**
     * Shows or hides the opacity controls based on showAlphaViews.
     */
    public void updateAlphaViews() {
        boolean isVisible = showAlphaViews();
        mAlphaProgress.setVisibility(isVisible ? VISIBLE : GONE);
        mTvAlpha.setVisibility(isVisible ? VISIBLE : GONE);
        findViewById(R.id.image_alpha).setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Edit-text mode always shows the controls. Otherwise they are hidden only when the selected
     * element's groupId matches a group on the selected page. No page or no selection leaves them
     * shown.
     */
    private boolean showAlphaViews() {
        if (isEditText) return true;
        EditorController controller = EditorHelper.get(getContext());
        PageData page = controller.getSelectedPage();
        boolean show = true;
        if (page != null) {
            ElementData selectElement = controller.getSelectedElement();
            if (selectElement != null) {
                int groupId = selectElement.getAttrs().getInt("groupId");
                ElementGroup group = page.findGroupById(groupId);
                show = group == null;
            }
        }
        return show;
    }

    public void setOpacity(float opacity) {
        DecimalFormat df = new DecimalFormat("0.0");
        // Casting truncates, so 0.456 shows and sets 45.
        mTvAlpha.setText(String.valueOf((int) (opacity * 100)));
        mAlphaProgress.setProgress((int) (opacity * 100));
    }

    public void setAlphaChangedListener(TextColorPickerBottomView.OnAlphaChangedListener alphaChangedListener) {
        mAlphaChangedListener = alphaChangedListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The fields stay null until init has assigned them, so visibility changes before then are
        // ignored.
        if (mAlphaProgress != null && mTvAlpha != null) {
            // Opacity visibility is recomputed each time the page becomes visible, following the
            // current selection.
            if (visibility == VISIBLE) {
                updateAlphaViews();
            }
        }

    }

    public interface OnCustomColorChangedListener {
        void ontCustomColorChanged(int color);
    }
}
