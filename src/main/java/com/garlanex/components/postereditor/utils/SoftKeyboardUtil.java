/*
 * Watches an activity's window layouts to tell whether the soft keyboard is up and how tall it is,
 * and also opens and closes the keyboard directly. Each global layout compares the bottom of the
 * visible frame with the root view's height. Listeners are called only when the visibility flips
 * or a keyboard that is already shown changes height.
 */
package com.garlanex.components.postereditor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens and closes the soft keyboard, and tells listeners when the keyboard of an activity shows
 * or hides (from the part of its window the keyboard covers).
 */
public class SoftKeyboardUtil {

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

    private final List<OnSoftKeyboardChangeListener> mListeners = new ArrayList<>();
    /**
     * Last reported state, used to drop layouts that change nothing.
     */
    private boolean mVisible;
    private int mHeight;

    public SoftKeyboardUtil(Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decorView.getWindowVisibleDisplayFrame(visible);
                // Pixels of the root view below the visible frame, which is the part the keyboard
                // covers when it is up.
                int covered = decorView.getRootView().getHeight() - visible.bottom;
                // Less than a fifth of the screen is taken to be the navigation bar, not a keyboard.
                boolean shown = covered > decorView.getRootView().getHeight() / 5;
                if (shown != mVisible || (shown && covered != mHeight)) {
                    mVisible = shown;
                    mHeight = shown ? covered : 0;
                    // Iterates over a copy so a listener may add another listener during the
                    // callback.
                    for (OnSoftKeyboardChangeListener listener : new ArrayList<>(mListeners)) {
                        // When the keyboard is hidden, the height passed is the small covered
                        // strip rather than 0, while mHeight is stored as 0.
                        listener.onSoftKeyBoardChange(covered, shown);
                    }
                }
            }
        });
    }

    public void addSoftKeyboardChangeListener(OnSoftKeyboardChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view the decor view's window token is used, which still closes the
        // keyboard for the same window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        // Focus comes first, since the input method is shown for the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not made explicitly by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
