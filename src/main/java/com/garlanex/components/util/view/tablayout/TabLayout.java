/*
 * Extends the material TabLayout so the selected-tab indicator can be a line of fixed width.
 * setSelectedTabIndicatorWidth installs a CenteredLine drawable; the tab layout gives it bounds
 * and a tint, and the drawable draws only its own width at the centre of those bounds.
 */
package com.garlanex.components.util.view.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The material TabLayout whose selected-tab line can have a width of its own, centred under the
 * tab, instead of spanning it.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the line under the selected tab this wide, in pixels. */
    public void setSelectedTabIndicatorWidth(int width) {
        setSelectedTabIndicator(new CenteredLine(width));
        // Full width makes the indicator bounds span the whole tab, so centring within them puts
        // the line under the tab's middle.
        setTabIndicatorFullWidth(true);
    }

    /** A line of fixed width centred in the bounds the tab layout gives it. */
    private static final class CenteredLine extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mWidth;

        CenteredLine(int width) {
            mWidth = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Never wider than its bounds: a 40 px line in bounds 30 px wide draws 30 px.
            int width = Math.min(mWidth, bounds.width());
            // A centre of 100 and a width of 40 give a line from 80 to 120.
            int left = bounds.centerX() - width / 2;
            canvas.drawRect(left, bounds.top, left + width, bounds.bottom, mPaint);
        }

        @Override
        public void setTint(int tintColor) {
            // The colour arrives only through setTint; until then the paint keeps its default
            // colour.
            mPaint.setColor(tintColor);
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getIntrinsicHeight() {
            // -1 reports no intrinsic height, so the height comes from the bounds the tab layout
            // sets.
            return -1;
        }
    }
}
