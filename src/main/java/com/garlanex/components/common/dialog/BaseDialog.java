/*
 * A Dialog that sets its owner activity when built from an activity context.
 */
package com.garlanex.components.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * The components' dialogs: a plain Dialog in the given theme that remembers the activity it was
 * opened from (so a delayed show can check that the activity is still there).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        // Any other context, such as a wrapper around an activity, leaves the owner unset, so
        // getOwnerActivity gives null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }
}
