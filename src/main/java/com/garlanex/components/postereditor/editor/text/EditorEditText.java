/*
 * Passes every selection change of an AppCompat edit field on to one listener, after the base
 * class has handled it.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The rich text editor's field, which tells a listener whenever its selection moves, so the style
 * toolbar can show the style of the selected text.
 */
public class EditorEditText extends AppCompatEditText {

    public interface OnSelectChangeListener {
        /**
         * selStart equals selEnd when there is only a caret and no selected text.
         */
        void OnSelectChange(int selStart, int selEnd);
    }

    private OnSelectChangeListener mOnSelectChangeListener;

    public EditorEditText(Context context) {
        super(context);
    }

    public EditorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        mOnSelectChangeListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Until a listener is set, a selection change only reaches the base class; this also
        // covers changes made while the base constructor runs, before any listener can be set.
        if (mOnSelectChangeListener != null) {
            mOnSelectChangeListener.OnSelectChange(selStart, selEnd);
        }
    }
}
