/*
 * Adds a checked flag to a text view and puts android:state_checked into its drawable state while
 * the flag is set, so selectors on its background, drawables or text colours change with it.
 * setChecked refreshes the drawable state only when the flag actually changes, and
 * onCreateDrawableState then adds the state.
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView with a checked state, which its drawables and colours can follow
 * (android:state_checked in a selector).
 */
public class CheckableTextView extends AppCompatTextView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private boolean mChecked;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One slot more than the caller asked for is reserved, so the checked state has room
        // without displacing other states.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            // the extra slot asked for is the first free (0) entry
            for (int i = 0; i < state.length; i++) {
                if (state[i] == 0) {
                    state[i] = CHECKED_STATE[0];
                    break;
                }
            }
        }
        return state;
    }
}
