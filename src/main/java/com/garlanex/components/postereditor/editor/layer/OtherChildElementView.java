/*
 * Builds a preview thumbnail of an element and shows it in a child ImageView inset 3dp on each
 * side. setData sizes an offscreen ARGB bitmap to the view's layout size minus padding. It then
 * finds the element's renderer by going from the editor controller to its selected page, the
 * project render and that page's render. genPreview draws the renderer into the bitmap, scaled to
 * fit and centered. The bitmap is kept across calls and reallocated only when its size changes or
 * it has been recycled.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.util.system.ScreenUtil;

public class OtherChildElementView extends AbsChildElementView {
    private ImageView mImageView;
    private ElementRender mElementRender;
    private Bitmap mBitmap;

    public OtherChildElementView(Context context) {
        super(context);
    }

    public OtherChildElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherChildElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(ElementData elementData) {
        super.setData(elementData);
        // Layout params must already be set, because the bitmap size comes from their width and
        // height minus padding. A MATCH_PARENT or WRAP_CONTENT value is negative, so no new bitmap
        // is made.
        int width = getLayoutParams().width - getPaddingLeft() - getPaddingRight();
        int height = getLayoutParams().height - getPaddingTop() - getPaddingBottom();

        // The image is cleared first, so it stays empty if any step below returns early.
        mImageView.setImageBitmap(null);

        // The current bitmap is reused when it is live and already the right size. When the new
        // size is not positive, any previous bitmap is kept and drawn at its old size.
        if (mBitmap == null
                || mBitmap.isRecycled()
                || mBitmap.getWidth() != width
                || mBitmap.getHeight() != height) {
            if (height > 0 && width > 0) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                Log.i("MyTag","onDataChange,size is 0");
            }
        }

        if (mBitmap == null) {
            return;
        }

        // If the selected page, the project render or that page's render is missing, the method
        // ends here and leaves the image empty.
        EditorController editorController = EditorHelper.get(getContext());
        PageData pageData = editorController.getSelectedPage();
        if (pageData == null) {
            return;
        }

        BaseProjectRender projectRender = editorController.getProjectRender();
        if (projectRender == null) {
            return;
        }

        PageRender pageRender = projectRender.findPageRender(pageData);
        if (pageRender == null) {
            return;
        }

        mElementRender = pageRender.getElement(elementData);

        genPreview(mElementRender);
    }

    @Override
    protected void initView() {
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        int padding = ScreenUtil.dpToPx(3);
        layoutParams.leftMargin = padding;
        layoutParams.bottomMargin = padding;
        layoutParams.rightMargin = padding;
        layoutParams.topMargin = padding;
        addView(mImageView, layoutParams);
    }

    /**
     * Scales the renderer to fit inside the bitmap and centers it. For example, with a 200x100
     * bitmap and a 400x400 element, the scales are 0.5 and 0.25, so 0.25 is used. That leaves 100
     * by 0 pixels spare, which gives a translation of 50,0.
     */
    private void genPreview(ElementRender elementRender) {
        if (elementRender == null) {
            return;
        }

        if (mBitmap == null) {
            return;
        }

        // Turns off the renderer's border so it does not appear in the thumbnail. The flag is not
        // set back here.
        elementRender.setDrawBorder(false);

        Canvas c = new Canvas(mBitmap);

        // The reused bitmap still holds the last preview, so it is cleared to transparent before
        // drawing.
        mBitmap.eraseColor(Color.TRANSPARENT);
        float scalePx = (mBitmap.getWidth() * 1.0F) / elementRender.getWidth();
        float scalePy = (mBitmap.getHeight() * 1.0F)/ elementRender.getHeight();

        float scale = Math.min(scalePx, scalePy);

        float transX = mBitmap.getWidth() - elementRender.getWidth() * scale;
        float transY = mBitmap.getHeight() - elementRender.getHeight() * scale;

        // Translating before scaling keeps the centering offset in bitmap pixels instead of having
        // it scaled too.
        c.translate(transX / 2,transY / 2);
        c.scale(scale, scale);

        elementRender.draw(c);

        mImageView.setImageBitmap(mBitmap);

    }
}
