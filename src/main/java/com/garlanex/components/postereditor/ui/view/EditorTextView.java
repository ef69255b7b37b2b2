/*
 * Text view for editor elements whose X skew applies to both the text paint and an
 * ElementBgDrawable background. When RenderFlipUtil.isHuaweiOS7 is true, X and Y rotations are
 * held in mFlipUtil and applied in onDraw rather than by the view itself.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garlanex.components.h5editor.editor.render.RenderFlipUtil;
import com.garlanex.components.h5editor.interfaces.IAnimatorSkewX;

/**
 *
 * <pre>
 *     desc   : 编辑器Editor TextView
 * </pre>
 */
public class EditorTextView extends AppCompatTextView implements IAnimatorSkewX {

    private RenderFlipUtil mFlipUtil;

    private float mSkewX;

    public EditorTextView(Context context) {
        super(context);
        mFlipUtil = new RenderFlipUtil();
    }

    @Override
    public void setSkewX(float skewX) {
        mSkewX = skewX;
        Drawable background = getBackground();
        if (background != null && background instanceof ElementBgDrawable) {
            ((ElementBgDrawable) background).setSkewX(skewX);
        }
        // The skew is set on the view's own paint, so it stays on every later text draw until
        // changed; the background is updated first so its shape slants with the text.
        getPaint().setTextSkewX(mSkewX);
        invalidate();
    }

    @Override
    public float getSkewX() {
        return mSkewX;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep mFlipUtil's change to the canvas limited to this one draw of the
        // text.
        canvas.save();
        mFlipUtil.draw(canvas);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void setRotationY(float rotationY) {
        if (RenderFlipUtil.isHuaweiOS7()) {
            mFlipUtil.setRotateY(rotationY, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationY(rotationY);
        }
    }

    @Override
    public void setRotationX(float rotationX) {
        if (RenderFlipUtil.isHuaweiOS7()) {
            mFlipUtil.setRotateX(rotationX, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationX(rotationX);
        }
    }
}
