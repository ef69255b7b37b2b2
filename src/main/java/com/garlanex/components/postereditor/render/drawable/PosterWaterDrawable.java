/*
 * Fills its bounds with the bitmap repeated in both directions through a bitmap shader, optionally
 * enlarged by a canvas scale. The shader is built on the first draw from the bitmap set at that
 * moment and then kept on the paint, so setBitmap has to come before the first draw, and a later
 * call does not change what is drawn.
 */
package com.garlanex.components.postereditor.render.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class PosterWaterDrawable extends Drawable {
    private Paint mTexturePaint;
    private Bitmap mBitmap;
    private float scale;
    private int mDrawableId;


    public PosterWaterDrawable() {
        mTexturePaint = new Paint();
        mTexturePaint.setAntiAlias(true);
        mTexturePaint.setFilterBitmap(true);

    }

    public void setScale(float s){
        this.scale = s;
    }

    public void  setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;

    }


    @Override
    public void draw(Canvas canvas) {
        // Zero means unset and is treated as 1; scales at or below 1 leave the canvas unscaled.
        if (scale == 0) scale = 1f;
        canvas.save();
        if (scale > 1) {
            canvas.scale(scale, scale);
        }
        if (mTexturePaint.getShader() ==null) {
            mTexturePaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT));
        }

       // Under a scale the bounds are scaled too, so scale 2 doubles both the tile size and the
       // covered area.
       canvas.drawRect(getBounds(), mTexturePaint);
       canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


}
