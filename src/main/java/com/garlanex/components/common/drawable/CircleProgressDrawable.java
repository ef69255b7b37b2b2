/*
 * Draws a progress ring from the level alone: onLevelChange asks for a redraw and draw turns the
 * current level into the arc's sweep.
 */
package com.garlanex.components.common.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A ring for a ProgressBar's progress: a faint full circle with an arc over it that grows
 * clockwise from the top with the level (0 to 10000, as ProgressBar sets it).
 */
public class CircleProgressDrawable extends Drawable {
    private static final int MAX_LEVEL = 10000;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressDrawable(Context context) {
        // A 3 dp stroke, the same for the track and the arc.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(0x40FFFFFF);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mArcPaint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke keeps the line inside the bounds instead of cut at their
        // edges.
        float inset = mArcPaint.getStrokeWidth() / 2;
        mOval.set(getBounds());
        mOval.inset(inset, inset);
        canvas.drawOval(mOval, mTrackPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: level 2500 gives 90 degrees, a
        // quarter ring.
        canvas.drawArc(mOval, -90, 360f * getLevel() / MAX_LEVEL, false, mArcPaint);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        // Returning true tells Drawable that the look changed.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // The track keeps a quarter of the given alpha: 255 gives 63, near its starting 0x40; this
        // replaces that starting alpha.
        mTrackPaint.setAlpha(alpha / 4);
        mArcPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTrackPaint.setColorFilter(colorFilter);
        mArcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
