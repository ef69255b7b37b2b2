/*
 * Placeholder text view for an editor bottom area that holds no elements. It styles itself in code
 * with a fixed hint, colour, size, top padding and background, and each time it becomes visible it
 * calls toggleFab(false) on the EditorDrawerBottomController for its context, when one exists.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.view.editor.EditorDrawerBottomController;

/**
 * 当编辑器底部无任何元素时，显示的View
 */
public class EditorBottomNothingView extends AppCompatTextView {

    public EditorBottomNothingView(Context context) {
        super(context);
        init();
    }

    public EditorBottomNothingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditorBottomNothingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText("轻点任意内容开始编辑");
        setTextColor(Color.parseColor("#666666"));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, ScreenUtil.dpToPx(52), 0, 0);
        // The tag gives other code a fixed key to find this view by.
        setTag("bottom_text_tag");
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.new_editor_bottom_background));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor's visibility changes; checking
        // changedView limits the call to this view's own change to VISIBLE.
        if (changedView == this && visibility == View.VISIBLE) {
            EditorDrawerBottomController editorDrawerBottomController = EditorDrawerBottomController.get(getContext());
            if (editorDrawerBottomController != null) {
                editorDrawerBottomController.toggleFab(false);
            }
        }
    }
}
