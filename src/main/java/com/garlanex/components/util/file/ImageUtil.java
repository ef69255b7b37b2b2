/*
 * Provides bitmap helpers for freeing pixels and for drawing a rounded-corner copy. The copy is a
 * new ARGB_8888 bitmap owned by the caller, and the source is only read from, so it stays the
 * caller's to recycle.
 */
package com.garlanex.components.util.file;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Frees the bitmap's pixels unless it is already freed. */
    public static void recycle(Bitmap bitmap) {
        // A null or already recycled bitmap is skipped, so a second call on the same bitmap does
        // nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** A copy of the bitmap with its corners rounded to the radius, in pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Clears the new bitmap to fully transparent so everything outside the rounded shape stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // This round rectangle is the mask: with SRC_IN set next, the source's pixels are kept
        // only where this shape has alpha, which cuts the corners away.
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
