/*
 * Shows an element's text content in a child view, as a centered TextView of at most two lines.
 * Text that is too long is ellipsized at the end, set at 12sp and colored from a color resource.
 * Both setData and onAttributeChanged read the "con" attribute and format it with
 * EditorHelper.getTextContent. The label therefore follows edits to that attribute whenever this
 * view receives attribute callbacks.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.util.system.ScreenUtil;

public class TextChildElementView extends AbsChildElementView implements JSONData.AttributeObserver {

    private TextView mTextView;

    public TextChildElementView(Context context) {
        this(context, null);
    }

    public TextChildElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextChildElementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView() {
        mTextView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The label takes its pressed and selected state from this parent view, so state-based
        // styling follows the container.
        mTextView.setDuplicateParentStateEnabled(true);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setMaxLines(2);
        // The padding of 5dp at the sides and 3dp at the top and bottom is inside the label, which
        // itself fills the parent.
        mTextView.setPadding(ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(3), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(3));
        mTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_22));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(mTextView, layoutParams);
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        // An empty string is passed as the default in case the element has no "con" attribute.
        CharSequence content = EditorHelper.getTextContent(elementData.getAttrs().getStr("con", ""));
        mTextView.setText(content);
    }

    @Override
    public void onAttributeChanged(DataAttrs dataAttrs, String k, Object newV, Object oldV) {
        // Only the "con" key refreshes the label, and every other key is ignored. Because the
        // switch is on a String, a null key throws NullPointerException.
        switch (k) {
            case "con":
                mTextView.setText(EditorHelper.getTextContent(dataAttrs.getStr("con", "")));
                break;
        }
    }
}
