/*
 * Form element render that creates no inner view of its own and hands every attribute to the base
 * ElementRender handling.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.view.View;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.ElementRender;

public class NewFormRender extends ElementRender<ElementData> {

    public NewFormRender(Context context) {
        super(context);
    }

    @Override
    protected View onCreateView(Context context) {
        // Null means this render has no child view of its own.
        return null;
    }

    @Override
    protected void setupAttribute(String key, DataAttrs attr) {
        super.setupAttribute(key, attr);
    }
}
