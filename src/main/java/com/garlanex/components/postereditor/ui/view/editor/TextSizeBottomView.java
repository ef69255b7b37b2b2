/*
 * Lets the user pick a font size, clamped to 1 to 5000, using a ruler widget and a text field
 * showing the current value. Dragging the ruler updates the text and notifies the listener at
 * once. Tapping the done button or the panel itself runs checkEdit, which validates the text,
 * sends the value to the listener and ruler, and closes the soft keyboard. Only the done button
 * also closes the drawer page, and only after validation passes. setFontSize lets the host set the
 * starting value without notifying the listener.
 */
package com.garlanex.components.postereditor.ui.view.editor;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.ui.widget.RuleView;
import com.garlanex.components.postereditor.utils.SoftKeyboardUtil;
import com.garlanex.components.util.remind.ToastUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

public class TextSizeBottomView extends FrameLayout implements EditorDrawerBottomController.SettingPage {
    private RuleView mProgress;
    private TextView mTextSize;
    private View mDone;
    /**
     * The no-op default lets the ruler callback and checkEdit call the listener before any
     * listener is registered.
     */
    private OnFontSizeChangeListener mListener = (newSize) -> {
    };

    public TextSizeBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TextSizeBottomView(Context context) {
        this(context, null);
    }

    public TextSizeBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void hideTitle() {
        try {
            findViewById(R.id.group_header).setVisibility(GONE);
        } catch (Exception e) {
        }
    }

    private void init() {
        inflate(getContext(), R.layout.layout_text_size_bottom, this);
        mDone = findViewById(R.id.done);
        mProgress = (RuleView) findViewById(R.id.progress);
        mTextSize = (TextView) findViewById(R.id.textsize);
        mProgress.setValue(1, 5000, 12, 1, 5);
        mProgress.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // The float is truncated, so 12.9 becomes 12, and that same integer goes to both
                // the label and the listener.
                int temp = (int) value;
                mTextSize.setText(String.valueOf(temp));
                mListener.onFontSizeChanged(temp);
            }
        });
        // The drawer page closes only when checkEdit accepts the typed size, so an invalid entry
        // keeps the page open with its message shown.
        View.OnClickListener onClickListener = (view) -> {
            if (!checkEdit()) {
                return;
            }
            try {
                EditorDrawerBottomController.get(getContext()).back();
            } catch (Exception e) {
            }
        };
        mDone.setOnClickListener(onClickListener);

        requestDisallowInterceptTouchEvent(true);
        requestParent((ViewGroup) getParent());
        // A tap on the panel outside its children validates and applies the typed value but leaves
        // the page open.
        setOnClickListener((v) -> {
            checkEdit();
        });
    }

    /**
     * Returns false with a toast for empty text, "0", values over 5000, or text that parses to 0
     * such as "00". On success, rewriting the text normalises it, so "007" becomes "7". The
     * getContext() cast requires the context to be an Activity.
     */
    private boolean checkEdit() {
        String str = mTextSize.getText().toString();
        if (str.length() == 0) {
            ToastUtil.showNormalMessage("字号大小最小为1");
            return false;
        }
        if ("0".equals(str)) {
            ToastUtil.showNormalMessage("字号大小最小为1");
            return false;
        }
        int value = Integer.valueOf(str);
        if (value > 5000) {
            ToastUtil.showNormalMessage("字号大小不能超过5000");
            return false;
        }
        if (value == 0) {
            ToastUtil.showNormalMessage("字号大小最小为1");
            return false;
        }
        mTextSize.setText(value + "");
        mListener.onFontSizeChanged(value);
        mProgress.setCurrentValue(value);
        mTextSize.setVisibility(VISIBLE);
        SoftKeyboardUtil.closeKeyboard((Activity) getContext());
        return true;
    }

    /**
     * Climbs the parent chain recursively, and the recursion ends when a parent is null.
     */
    private void requestParent(ViewGroup viewGroup) {
        if (viewGroup != null) {
            viewGroup.requestDisallowInterceptTouchEvent(true);
            requestParent((ViewGroup) viewGroup.getParent());
        }
    }

    /**
     * Zero becomes 1 and sizes over 5000 become 5000, so 7000 gives 5000 and 12.7 gives 12. The
     * listener is not called here.
     */
    public void setFontSize(float size) {
        if (size == 0) {
            size = 1;
        }
        int temp = (int) (size > 5000 ? 5000 : size);
        mProgress.setCurrentValue(temp);
        mTextSize.setText("" + temp);
    }

    public void setOnFontSizeChangeListener(OnFontSizeChangeListener listener) {
        mListener = listener;
    }

    public void setEdit(boolean edit) {

    }

    public interface OnFontSizeChangeListener {
        void onFontSizeChanged(int fontSize);
    }
}
