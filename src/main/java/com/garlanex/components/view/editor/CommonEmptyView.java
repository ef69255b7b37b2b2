/*
 * Sets up a centred 14sp grey text view; both constructors end in the two-argument one, so views
 * built in code and views inflated from XML get the same styling.
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.garlanex.components.R;

/**
 * What a list shows when it could not load: a line saying so, which the screen makes a retry
 * button with setOnClickListener.
 */
public class CommonEmptyView extends AppCompatTextView {

    public CommonEmptyView(Context context) {
        this(context, null);
    }

    public CommonEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(0xFF777777);
        // Checked after super has applied the XML attributes, so text given in the layout is kept
        // and only a missing or empty text gets the load-failed string.
        if (getText() == null || getText().length() == 0) {
            setText(R.string.components_load_failed);
        }
    }
}
