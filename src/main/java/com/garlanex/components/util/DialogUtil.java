/*
 * Holds one screen's context and reuses a single progress dialog across show and hide calls,
 * creating it on the first show; alert dialogs are built fresh each time. Every show is skipped
 * while the owning activity is finishing.
 */
package com.garlanex.components.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.garlanex.components.common.dialog.CustomTwoAlertDialog;
import com.garlanex.components.common.dialog.ProgressDialog;

/**
 * The dialogs a screen shows: one progress spinner that is shown and hidden as work runs, and
 * two-button alerts.
 */
public class DialogUtil {
    private final Context mContext;
    /**
     * Created on the first show and kept, so repeated shows reuse one dialog.
     */
    private ProgressDialog mProgressDialog;

    public DialogUtil(Context context) {
        mContext = context;
    }

    /**
     * Shows the spinner. With a listener the user may cancel it (back key) and the listener is
     * told; without one it stays until hideProgressDialog.
     */
    public void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
        if (isGone()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        // Cancelability and listener are set on every call, so a later call without a listener
        // makes an already shown spinner uncancelable.
        mProgressDialog.setCancelable(cancelListener != null);
        mProgressDialog.setOnCancelListener(cancelListener);
        // Repeated calls while shown leave the single spinner up without showing it again.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing when the spinner was never made or is already hidden, and also while the
        // screen is finishing.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isGone()) {
            mProgressDialog.dismiss();
        }
    }

    public CustomTwoAlertDialog showAlertDialog(boolean cancelable, String title, String message,
                                                String negative, String positive,
                                                DialogInterface.OnClickListener negativeListener,
                                                DialogInterface.OnClickListener positiveListener) {
        CustomTwoAlertDialog dialog = new CustomTwoAlertDialog(mContext);
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negative, negativeListener);
        dialog.setPositiveButton(positive, positiveListener);
        // The dialog is still built and returned while the screen finishes, just not shown.
        if (!isGone()) {
            dialog.show();
        }
        return dialog;
    }

    public CustomTwoAlertDialog showAlertDialog(int title, int message, int negative, int positive,
                                                DialogInterface.OnClickListener negativeListener,
                                                DialogInterface.OnClickListener positiveListener) {
        return showAlertDialog(true, text(title), text(message), text(negative), text(positive),
                negativeListener, positiveListener);
    }

    private String text(int id) {
        // Id 0 is not a resource, so it is passed on as null instead of being looked up.
        return id == 0 ? null : mContext.getString(id);
    }

    /** Whether the screen it belongs to is closing, when nothing may be shown on it. */
    private boolean isGone() {
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }
}
