/*
 * Extends OverlayView with a second outline drawn over the dimmed layer and crop frame, rotated
 * about its own centre by its own angle. The rect and the angle are set independently, and each
 * setter redraws.
 */
package com.garlanex.components.postereditor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * The crop layer of the background editor: the crop overlay, plus the outline of the part of the
 * page the background shows (the show rect, turned by the page's rotation).
 */
public class CanvasOverlayView extends OverlayView {
    private final RectF mShowRect = new RectF();
    private float mShowRectRotate;
    private final Paint mShowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CanvasOverlayView(Context context) {
        this(context, null);
    }

    public CanvasOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShowPaint.setStyle(Paint.Style.STROKE);
        mShowPaint.setColor(0xff1e88e5);
        // Width 2 is in pixels, not dp, so the line looks thinner on denser screens.
        mShowPaint.setStrokeWidth(2);
    }

    public void setShowRect(RectF showRect) {
        if (showRect == null) {
            mShowRect.setEmpty();
        } else {
            mShowRect.set(showRect);
        }
        invalidate();
    }

    public void setShowRectRotate(float showRectRotate) {
        mShowRectRotate = showRectRotate;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mShowRect.isEmpty()) {
            canvas.save();
            // Rotating about the rect's centre and restoring afterwards turns only this outline:
            // at 90 degrees, a 200 by 100 rect is drawn as 100 by 200 around the same centre.
            canvas.rotate(mShowRectRotate, mShowRect.centerX(), mShowRect.centerY());
            canvas.drawRect(mShowRect, mShowPaint);
            canvas.restore();
        }
    }
}
