/*
 * Keeps a grey round drawable in the end compound-drawable slot while the field has focus and
 * text, and removes it otherwise; a text watcher and a focus listener both call updateClear to
 * keep it in step. A lift inside that drawable's strip at the end of the field empties the text,
 * which in turn hides the drawable through the watcher.
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input with a clear button at its end, shown while it has text and focus; a tap on the
 * button empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final GradientDrawable mClear = new GradientDrawable();

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16 dp in pixels; the bounds are set because setCompoundDrawablesRelative draws drawables
        // with the bounds they already have.
        int size = Math.round(16 * getResources().getDisplayMetrics().density);
        mClear.setShape(GradientDrawable.OVAL);
        mClear.setColor(Color.GRAY);
        mClear.setSize(size, size);
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The drawable follows focus through this listener, so one set later in its place leaves
        // it changing only with the text.
        setOnFocusChangeListener((v, hasFocus) -> updateClear());
        // Sets the starting state, hidden unless the field already has focus and text.
        updateClear();
    }

    private void updateClear() {
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        // The start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(getCompoundDrawablesRelative()[0], getCompoundDrawablesRelative()[1],
                show ? mClear : null, getCompoundDrawablesRelative()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift can clear, and only while the clear drawable is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] == mClear) {
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // The end is the right side in left-to-right layouts and the left side in
            // right-to-left ones; with width 300, end padding 10 and a 40 px drawable, a lift at x
            // of 250 or more clears.
            int edge = rtl ? getPaddingStart() + mClear.getBounds().width() : getWidth() - getPaddingEnd() - mClear.getBounds().width();
            if (rtl ? x <= edge : x >= edge) {
                // The lift is not passed on to the edit text once it has cleared.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
