/*
 * Plain FrameLayout subclass that adds no behavior and offers only the code and XML-inflation
 * constructors, with no defStyleAttr one.
 */
package com.garlanex.components.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MakaFrameWork extends FrameLayout {

    public MakaFrameWork(@NonNull Context context) {
        super(context);
    }

    public MakaFrameWork(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
