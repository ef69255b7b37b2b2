/*
 * Base class for the small square tiles that a group row in the layer list shows for its member
 * elements. Each tile gets a shared background and a fixed 36dp square size with a 10dp top
 * margin. Subclasses then build their content in initView, and setData records which element the
 * tile represents.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.util.system.ScreenUtil;

public abstract class AbsChildElementView extends FrameLayout {

    protected ElementData mElementData;

    public AbsChildElementView(Context context) {
        this(context, null);
    }

    public AbsChildElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsChildElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_editor_layer_item));
        LayoutParams layoutParams = new LayoutParams(
                ScreenUtil.dpToPx(36),
                ScreenUtil.dpToPx(36)
        );
        layoutParams.topMargin = ScreenUtil.dpToPx(10);
        setLayoutParams(layoutParams);
        // initView runs inside the superclass constructor, before any subclass field initializers,
        // so subclasses must create their views here and not depend on values set in their own
        // constructors.
        initView();
    }

    protected abstract void initView();

    public void setData(ElementData elementData){
        mElementData = elementData;
    }
}
