/*
 * Draws a placeholder icon for element types that are not rendered for real. The icon is chosen
 * from the element type, and for relay elements from which attributes are present. A type with no
 * mapping gets a default icon on a rounded background. The image view fills the render on every
 * layout.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.ElementRender;

/** 比较特殊的元素，用占位图显示元素 */
public class SpecialRender extends ElementRender<ElementData> {
    private ImageView mImageView;

    public SpecialRender(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        mImageView = new ImageView(context);
        // CENTER_INSIDE keeps icons at their natural size unless they are larger than the view.
        mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return mImageView;
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        if (elementData != null) {
            if ("video".equals(elementData.getType())) {
                // Video placeholders are stretched to the element's bounds instead.
                mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            int resId = getImageResId(elementData);
            // A result of 0 means getImageResId found no mapping for the type.
            if (resId != 0) {
                mImageView.setImageResource(resId);
            } else {
                mImageView.setImageResource(R.drawable.element_default);
                mImageView.setBackgroundResource(R.drawable.rectangle_corners3dp_colorb3000000);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mImageView.layout(0, 0, right - left, bottom - top);
    }

    @Override
    public void onLayoutChange() {
        super.onLayoutChange();
        mImageView.layout(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void setupAttribute(String key, DataAttrs dataAttrs) {
        super.setupAttribute(key, dataAttrs);
    }

    private int getImageResId(ElementData elementData) {
        int resId = 0;
        String type = elementData.getType();
        DataAttrs dataAttrs = elementData.getAttrs();

        // Five type strings are mapped; any other type leaves resId at 0.
        switch (type) {
            case "video":
                resId = R.drawable.ic_editor_video;
                break;
            case "relay":
                resId = getRelayResId(dataAttrs);
                break;
            case "interActionButton":
                resId = R.drawable.ic_editor_inter_action;
                break;
            case "lotteryTiger":
                resId = R.drawable.ic_editor_lottery_tiger;
                break;
            case "lotteryScratch":
                resId = R.drawable.ic_editor_lottery_scratch;
                break;
        }
        return resId;
    }

    /**
     * A nickName attribute wins over separate. If both are present, the nickname icon is used, and
     * the button icon is used only when neither is present.
     */
    private int getRelayResId(DataAttrs dataAttrs) {
        Object nickName = dataAttrs.getObj("nickName");
        Object separate = dataAttrs.getObj("separate");
        if (nickName != null) {
            return R.drawable.ic_editor_relay_nickname;
        } else if (separate != null) {
            return R.drawable.ic_editor_relay_separate;
        } else {
            return R.drawable.ic_editor_relay_btn;
        }
    }
}
