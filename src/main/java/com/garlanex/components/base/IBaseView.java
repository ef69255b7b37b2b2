/*
 * What a view must provide so a presenter can show a progress dialog with an optional cancel
 * callback and hide it.
 */
package com.garlanex.components.base;

import android.content.DialogInterface;

/**
 * UI基类
 */
public abstract interface IBaseView {

    void showDialog(DialogInterface.OnCancelListener onCancelListener);

    void hideDialog();

}
