/*
 * Shows a thumbnail of an element in a list item, drawn fit-centered into a reusable ARGB bitmap.
 * onDataChange resizes the bitmap and draws at once. Attribute changes and draw callbacks instead
 * debounce redraws through a runnable posted 40 ms later on the image view. Subclasses can change
 * the bitmap size through getPreviewBitmapWidthHeight and the drawing step through drawPreview.
 */
package com.garlanex.components.postereditor.editor.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.render.ElementRender;

public class OtherViewHolder extends ElementViewHolder {
    private static final String TAG = "OtherViewHolder";
    private ImageView mImageView;
    protected Bitmap mBitmap;

    /**
     * Reads the inherited renderer field when it runs, not when it is posted, so it draws whatever
     * renderer the holder has at that moment.
     */
    private Runnable mGenAction = new Runnable() {

        @Override
        public void run() {
            genPreview(mElementRender);
        }
    };

    public OtherViewHolder(View v, EditorController editorController) {
        super(v, editorController);

        mImageView = (ImageView) v.findViewById(R.id.image);
    }

    @Override
    public void onAttributeChanged(DataAttrs dataAttrs, String k, Object newV, Object oldV) {
        super.onAttributeChanged(dataAttrs, k, newV, oldV);
        // Removing the pending runnable before posting means a burst of changes less than 40 ms
        // apart causes a single redraw, after the last change.
        mImageView.removeCallbacks(mGenAction);
        mImageView.postDelayed(mGenAction, 40);
    }

    @Override
    public void onDataChange(ElementData elementData) {
        Log.i(TAG, "onDataChange:" + elementData);
        int[] wh = getPreviewBitmapWidthHeight();
        int width = wh[0];
        int height = wh[1];

        // The image is cleared before the bitmap may be replaced, and it stays empty if no bitmap
        // can be made.
        mImageView.setImageBitmap(null);

        if (mBitmap == null
                || mBitmap.isRecycled()
                || mBitmap.getWidth() != width
                || mBitmap.getHeight() != height) {
            if (height > 0 && width > 0) {
                mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                Log.i(TAG,"onDataChange,size is 0");
            }
        }

        if (mBitmap == null) {
            return;
        }

        // Draws immediately, unlike the posted redraws. Nothing is drawn while the renderer is
        // still null.
        genPreview(mElementRender);
    }

    /**
     * Returns {width, height} as the item's layout size minus padding, and subclasses may override
     * it. Values that are not positive mean no new bitmap is created.
     */
    protected int[] getPreviewBitmapWidthHeight(){
        int width = itemView.getLayoutParams().width - itemView.getPaddingLeft() - itemView.getPaddingRight();
        int height = itemView.getLayoutParams().height - itemView.getPaddingTop() - itemView.getPaddingBottom();
        return new int[] {width, height};
    }

    @Override
    public void onDraw() {
        super.onDraw();
        mImageView.removeCallbacks(mGenAction);
        mImageView.postDelayed(mGenAction, 40);
    }

    private void genPreview(ElementRender elementRender) {
        Log.i(TAG, "genPreview:" + elementRender);
        if (elementRender == null) {
            return;
        }

        if (mBitmap == null) {
            return;
        }

        elementRender.setDrawBorder(false);

        Canvas c = new Canvas(mBitmap);

        // The reused bitmap still holds the previous preview, so it is cleared before the new one
        // is drawn.
        mBitmap.eraseColor(Color.TRANSPARENT);

        float scalePx = (mBitmap.getWidth() * 1.0F) / elementRender.getWidth();
        float scalePy = (mBitmap.getHeight() * 1.0F)/ elementRender.getHeight();

        float scale = Math.min(scalePx, scalePy);

        float transX = mBitmap.getWidth() - elementRender.getWidth() * scale;
        float transY = mBitmap.getHeight() - elementRender.getHeight() * scale;

        // The translation is applied first so the centering offset stays in bitmap pixels. For
        // example, a 100x100 bitmap with a 50x200 element gives a scale of 0.5 and an offset of
        // 37.5,0.
        c.translate(transX / 2,transY / 2);
        c.scale(scale, scale);

        // The canvas is already translated and scaled when it reaches here. The scale is passed
        // along for overrides that need it.
        drawPreview(c, elementRender, scale);

        mImageView.setImageBitmap(mBitmap);
    }

    protected void drawPreview(Canvas canvas, ElementRender elementRender, float scale) {
        elementRender.draw(canvas);
    }
}
