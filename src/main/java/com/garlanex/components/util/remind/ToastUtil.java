/*
 * Shows short toasts through the application context from either a string or a string resource.
 * Every public method ends in the private show(String), which returns silently on null or empty
 * text, so the Normal, Height and Fail variants all produce the same short toast.
 */
package com.garlanex.components.util.remind;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.garlanex.components.MakaApplicationLike;

import maka.conponents.base.utils.BaseUtils;

public class ToastUtil {

    private static void show(String message) {
        if (TextUtils.isEmpty(message))
            return;
        Toast toast = Toast.makeText(BaseUtils.getApplication(), message, Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
    }

    public static void show(int resId, int iconRes) {
        // Skips the toast when BaseUtils has no application instead of resolving the resource.
        if (BaseUtils.getApplication() != null) {
            String text = BaseUtils.getApplication().getString(resId);
            show(text);
        }
    }

    public static void show(String text, int iconRes) {
        show(text);
    }

    public static void showNormalMessage(String text) {
        show(text);
    }

    public static void showHeightMessage(String text) {
        show(text);
    }

    public static void showNormalMessage(int resId) {
        // Resolves the text through MakaApplicationLike.getContext() rather than BaseUtils, so
        // that context must be available when this is called.
        Context context = MakaApplicationLike.getContext();
        String text = context.getString(resId);
        showNormalMessage(text);
    }

    public static void showFailMessage(String message) {
        show(message);
    }

    public static void showFailMessage(int resId) {
        showNormalMessage(resId);
    }
}
