/*
 * A radio-button view that inflates a layout with a selected layer and an unselected layer. It
 * shows checked state only by showing or hiding the selected layer, while the unselected layer is
 * left as it is. XML attributes supply the drawables for both layers and the starting state, with
 * built-in drawables as defaults. It implements RadioManager.RadioListener, so a RadioManager can
 * drive checked() and read isChecked().
 */
package com.garlanex.components.store.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garlanex.components.R;

public class MakaRadio extends RelativeLayout implements RadioManager.RadioListener {

    private Context mContext;
    private RelativeLayout mView;
    private FrameLayout selectedView;
    private FrameLayout unSelectedView;

    private boolean isChecked = false;

    /**
     * This constructor runs initParams without attributes, so the default drawables and the
     * unchecked state apply.
     */
    public MakaRadio(Context context) {
        super(context);
        initParams(context, null);
    }

    public MakaRadio(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initParams(context, attrs);
    }

    public MakaRadio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initParams(context, attrs);
    }

    private void initParams(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with this view as root attaches the layout to it and returns the root, so
        // mView is the radio itself.
        mView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_maka_radio, this);

        // With null attrs the array still exists, and each lookup returns its default value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MakaRadio);

        unSelectedView = mView.findViewById(R.id.unselected_view);
        selectedView = mView.findViewById(R.id.selected_view);

        Drawable tempSelected = ContextCompat.getDrawable(mContext, R.drawable.uikit_ic_selected);
        Drawable tempUnSelected = ContextCompat.getDrawable(mContext, R.drawable.uikit_ic_unselect);

        if (typedArray != null) {
            // 未设置属性时保留默认背景
            Drawable attrSelected = typedArray.getDrawable(R.styleable.MakaRadio_SelectedBg);
            if (attrSelected != null) {
                tempSelected = attrSelected;
            }
            Drawable attrUnSelected = typedArray.getDrawable(R.styleable.MakaRadio_unSelectedBg);
            if (attrUnSelected != null) {
                tempUnSelected = attrUnSelected;
            }
            isChecked = typedArray.getBoolean(R.styleable.MakaRadio_isChecked, false);
            typedArray.recycle();
        }
        // This runs before the backgrounds are set, but it only touches visibility, so the order
        // does not matter.
        setChecked(isChecked);

        unSelectedView.setBackground(tempUnSelected);
        selectedView.setBackground(tempSelected);
    }

    @Override
    public void checked(boolean isCheck) {
        setChecked(isCheck);
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    public void setChecked(boolean isCheck) {
        isChecked = isCheck;
        // The selected layer uses GONE rather than INVISIBLE. The unselected view is never hidden,
        // so it alone shows when the radio is unchecked.
        selectedView.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }
}
