/*
 * A horizontal slider view for picking an alpha value from 0 to 255, with a percentage label and a
 * drawable to its right. onSizeChanged lays out the slider, label and image rectangles from the
 * padded size, and onDraw reads them together with mAlpha. Touch and trackball input turn
 * positions or steps into mAlpha, report it with its label text to the listener, and redraw. The
 * left end of the track is alpha 255 and the right end alpha 0, and the label shows the inverse
 * share, so 255 reads "0%".
 */
package com.garlanex.components.view.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlanex.components.R;

public class AlphaView extends View {
    /**
     * Identifier of the only panel; mLastTouchedPanel starts at it, and touch handling only ever
     * sets it to this value.
     */
    private static final int PANEL_ALPHA = 2;
    /**
     * This and the other float sizes below are in dp until init() multiplies them by the screen
     * density; every constructor reaches init() once, through the three-argument one.
     */
    private float ALPHA_PANEL_HEIGHT = 32.0F;
    private float PANEL_SPACING = 10.0F;
    private float TRACKER_SIZE = 20.0F;
    private int mCorners = 2;
    private Paint mAlphaPaint;
    private Paint mTextPaint;
    private RectF mDrawingRect;
    private RectF mAlphaRect;
    private Paint mHueTrackerPaint;
    private Paint mAlphaSeletedPaint;
    /**
     * Track bar thickness in dp; unlike the float sizes it stays unscaled and is multiplied by
     * density at draw time.
     */
    private int ALPHA_HEIGHT = 4;
    private RectF mAlpthTextRect;
    private RectF mAlpthImageRect;
    private float HUN_TEXT_RECT_WIDTH = 60.0F;
    private float ALPHA_TEXT_RECT_WIDTH = 35.0F;
    private float ALPHA_IMAGE_WIDTH = 22.0F;
    private float mDensity = 1.0F;
    /**
     * Current value in 0..255; 255 places the tracker at the left end of the track.
     */
    private int mAlpha = 255;
    private OnAlphaChangeListener mAlphaListener;
    private String mAlphaSliderText = "";
    private int mTrackerColor = -1;
    private int mBorderColor = -9539986;
    private int mLastTouchedPanel = PANEL_ALPHA;
    /**
     * Where the current gesture began; set on ACTION_DOWN and cleared on ACTION_UP or
     * ACTION_CANCEL, so moves only count while a gesture is open.
     */
    private Point mStartTouchPoint = null;

    public AlphaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public AlphaView(Context context) {
        this(context, (AttributeSet) null);
    }

    public AlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // On a density-2 screen, for example, the 32dp panel height becomes 64px and the 20dp
        // tracker 40px.
        this.mDensity = this.getContext().getResources().getDisplayMetrics().density;
        this.TRACKER_SIZE *= this.mDensity;
        this.ALPHA_PANEL_HEIGHT *= this.mDensity;
        this.PANEL_SPACING *= this.mDensity;
        this.HUN_TEXT_RECT_WIDTH *= this.mDensity;
        this.ALPHA_TEXT_RECT_WIDTH *= this.mDensity;
        this.ALPHA_IMAGE_WIDTH *= this.mDensity;
        this.initPaintTools();
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
    }

    private void initPaintTools() {
        this.mHueTrackerPaint = new Paint();
        this.mAlphaPaint = new Paint();
        this.mTextPaint = new Paint();
        this.mAlphaSeletedPaint = new Paint();
        this.mHueTrackerPaint.setColor(this.mTrackerColor);
        this.mHueTrackerPaint.setStyle(Paint.Style.FILL);
        this.mHueTrackerPaint.setAntiAlias(true);
        this.mHueTrackerPaint.setShadowLayer(5.0F, 0.0F, 0.0F, 1426063360);
        this.mAlphaPaint.setStyle(Paint.Style.FILL);
        this.mAlphaPaint.setColor(436207616);
        this.mAlphaSeletedPaint.setStyle(Paint.Style.FILL);
        this.mAlphaSeletedPaint.setColor(-9798005);
        this.mTextPaint.setColor(-15658735);
        // 12sp measured against the system display metrics.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, Resources.getSystem().getDisplayMetrics());
        this.mTextPaint.setTextSize(textSize);
        this.mTextPaint.setFakeBoldText(true);
        this.mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void setAlphaSelectedColor(int selectedColor) {
        this.mAlphaSeletedPaint.setColor(selectedColor);
    }

    protected void onDraw(Canvas canvas) {
        // Nothing is drawn while the padded area is empty, as it is when padding covers the whole
        // view.
        if (this.mDrawingRect.width() <= 0.0F || this.mDrawingRect.height() <= 0.0F) {
            return;
        }
            this.drawAlphaPanel(canvas);
    }

    private void drawAlphaPanel(Canvas canvas) {
        if(mAlphaRect == null) {
            return;
        }
        // The thin bar is centered vertically in the slider: with density 2 and a 64px panel it is
        // 8px tall, halfDiff is 28, and it spans 28..36 from the top.
        float hCenter = this.ALPHA_HEIGHT * this.mDensity;
        float halfDiff = (this.mAlphaRect.height() - hCenter) / 2.0F;
        RectF r = new RectF(this.mAlphaRect.left, this.mAlphaRect.top + halfDiff, this.mAlphaRect.right, this.mAlphaRect.top + halfDiff + hCenter);
        canvas.drawRoundRect(r, (float)this.mCorners * this.mDensity, (float)this.mCorners * this.mDensity, this.mAlphaPaint);
        RectF selectedRect = new RectF();
        float halfSize = this.TRACKER_SIZE / 2.0F;
        float yCenter = this.mAlphaRect.top + this.mAlphaRect.height() / 2.0F;
        Point trackerPoint = this.alphaToPoint(this.mAlpha);
        RectF dst = new RectF();
        dst.left = (float)trackerPoint.x - halfSize;
        dst.right = (float)trackerPoint.x + halfSize;
        dst.top = yCenter - halfSize;
        dst.bottom = yCenter + halfSize;
        // The selected part covers the bar from its left edge up to the tracker's x, so it grows
        // as alpha rises toward 255.
        selectedRect.top = r.top;
        selectedRect.left = r.left;
        selectedRect.bottom = r.bottom;
        selectedRect.right = (float)trackerPoint.x;
        canvas.drawRoundRect(selectedRect, (float)this.mCorners * this.mDensity, (float)this.mCorners * this.mDensity, this.mAlphaSeletedPaint);
        // The tracker is a TRACKER_SIZE square centered on the tracker x and the slider's vertical
        // center, drawn with 50px corner radii.
        canvas.drawRoundRect(dst, 50.0F, 50.0F, this.mHueTrackerPaint);
        String str = this.convertToAlpha();
        Paint.FontMetricsInt fontMetrics = this.mTextPaint.getFontMetricsInt();
        // Baseline that centers the text vertically in the label rect, using the font's top and
        // bottom offsets; the text is right-aligned at the rect's right edge.
        yCenter = (this.mAlpthTextRect.bottom + this.mAlpthTextRect.top - (float)fontMetrics.bottom - (float)fontMetrics.top) / 2.0F;
        canvas.drawText(str, this.mAlpthTextRect.right, yCenter, this.mTextPaint);
        // The drawable is looked up on each draw and sized to the image rect, truncated to whole
        // pixels.
        Drawable drawable = this.getResources().getDrawable(R.drawable.bg_bgcolor_alpha);
        drawable.setBounds((int)this.mAlpthImageRect.left, (int)this.mAlpthImageRect.top, (int)this.mAlpthImageRect.right, (int)this.mAlpthImageRect.bottom);
        drawable.draw(canvas);
    }

    /**
     * Maps a touch x to alpha by clamping it to the tracker's centre range, then scaling linearly:
     * with left 0, width 220 and a 20px tracker, x 120 gives 255 - 255*100/200 = 127.5, cast to
     * 127.
     */
    private int pointToAlpha(int x) {
        RectF r = this.mAlphaRect;
        int width = (int)r.width();
        float halfSize = this.TRACKER_SIZE / 2.0F;
        int bounceLeft = (int)(r.left + halfSize);
        int result = (int)(r.right - halfSize);
        // Keeps the tracker centre at least half its size from each end, so left maps to 255 and
        // right to 0 exactly.
        if (x <= bounceLeft) {
            x = bounceLeft;
        } else if (x >= result) {
            x = result;
        }

        result = (int)(255.0F - 255.0F * ((float)x - halfSize - r.left) / (float)(width - this.TRACKER_SIZE));
        return result;
    }

    /**
     * Inverse of pointToAlpha: the tracker centre moves from left + halfSize at alpha 255 to right
     * - halfSize at alpha 0; drawAlphaPanel uses only p.x.
     */
    private Point alphaToPoint(int alpha) {
        RectF r = this.mAlphaRect;
        float width = r.width() - (float)(int)this.TRACKER_SIZE;
        Point p = new Point();
        p.x = (int)((float)width - width * (float)alpha / 255.0F + r.left + TRACKER_SIZE / 2.0F);
        p.y = (int)r.top;
        return p;
    }

    public boolean onTrackballEvent(MotionEvent event) {
        float x = event.getX();
        event.getY();
        boolean update = false;
        int startX;
        // Each trackball step moves alpha by 10 per unit of x, with the opposite sign, and the
        // result is clamped to 0..255.
        if (event.getAction() == MotionEvent.ACTION_MOVE && this.mLastTouchedPanel == PANEL_ALPHA) {
            if (this.mAlphaRect == null) {
                update = false;
            } else {
                // For example, mAlpha 100 and a trackball x of 1.5 give 100 - 15 = 85.
                startX = (int)((float)this.mAlpha - 10.0F * x);
                if (startX < 0) {
                    startX = 0;
                } else if (startX > 255) {
                    startX = 255;
                }

                this.mAlpha = startX;
                update = true;
            }
        }

        if (update) {
            if (this.mAlphaListener != null) {
                this.mAlphaListener.onAlphaSelected(this.mAlpha, this.convertToAlpha());
            }

            this.invalidateNow();
            return true;
        } else {
            // Non-move events, or moves before layout, go to the default trackball handling.
            return super.onTrackballEvent(event);
        }
    }

    private void invalidateNow() {
        this.invalidate();
    }

    /**
     * Freezes a RecyclerView parent for the length of a gesture and updates alpha on down, move
     * and up.
     */
    public boolean onTouchEvent(MotionEvent event) {
        boolean update = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() instanceof RecyclerView) {
                    ((RecyclerView) getParent()).setLayoutFrozen(true);
                }
                // The start point decides for the whole gesture whether the slider is being
                // dragged.
                mStartTouchPoint = new Point((int) event.getX(), (int) event.getY());
                update = this.moveTrackersIfNeeded(event);
                break;
            case MotionEvent.ACTION_MOVE:
                update = this.moveTrackersIfNeeded(event);
                break;
            case MotionEvent.ACTION_UP:
                if (getParent() instanceof RecyclerView) {
                    ((RecyclerView) getParent()).setLayoutFrozen(false);
                }
                update = this.moveTrackersIfNeeded(event);
                // Cleared after the final update so later moves without a new down do nothing.
                mStartTouchPoint = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (getParent() instanceof RecyclerView) {
                    ((RecyclerView) getParent()).setLayoutFrozen(false);
                }
                // A cancel only ends the gesture; alpha keeps its last value.
                mStartTouchPoint = null;
                break;
        }

        if (update) {
            if (this.getParent() != null) {
                // Once the slider is being dragged, the parent is asked not to take over the
                // gesture.
                this.getParent().requestDisallowInterceptTouchEvent(true);
            }

            this.invalidateNow();
            return true;
        } else {
            // Always returns true, so the view keeps getting the rest of each gesture even when it
            // starts outside the slider.
            return true;
        }
    }

    /**
     * Updates alpha and notifies the listener only when the gesture began inside the slider; the
     * value comes from the current x, so dragging past either end keeps working and is clamped
     * there.
     */
    private boolean moveTrackersIfNeeded(MotionEvent event) {
        if (mStartTouchPoint == null) {
            return false;
        }

        boolean invalidate = false;
        int startX = mStartTouchPoint.x;
        int startY = mStartTouchPoint.y;

        if (this.mAlphaRect != null && this.mAlphaRect.contains(startX, startY)) {
            this.mLastTouchedPanel = PANEL_ALPHA;
            int alpha = pointToAlpha((int) event.getX());
            mAlpha = alpha;
            if (mAlphaListener != null) {
                mAlphaListener.onAlphaSelected(mAlpha, convertToAlpha());
            }
            invalidate = true;
        }

        return invalidate;
    }

    /**
     * Width follows the parent's allowance; height uses the panel height unless the parent demands
     * an exact size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthAllowed = MeasureSpec.getSize(widthMeasureSpec);
        int heightAllowed = MeasureSpec.getSize(heightMeasureSpec);
        widthAllowed = this.chooseWidth(widthMode, widthAllowed);
        heightAllowed = this.chooseHeight(heightMode, heightAllowed);
        this.setMeasuredDimension(widthAllowed, heightAllowed);
    }

    private int chooseWidth(int mode, int size) {
        // When the mode is UNSPECIFIED, View.getDefaultSize is called with the mode itself as the
        // spec.
        return mode != MeasureSpec.AT_MOST && mode != MeasureSpec.EXACTLY ? this.getDefaultSize(size, mode) : size;
    }

    private int chooseHeight(int mode, int size) {
        // Only EXACTLY keeps the given height; AT_MOST and UNSPECIFIED both return the panel
        // height, 64px at density 2.
        return mode != MeasureSpec.AT_MOST && mode != MeasureSpec.UNSPECIFIED ? size : this.getPrefferedHeight();
    }

    private int getPrefferedHeight() {
        return (int)this.ALPHA_PANEL_HEIGHT;
    }

    /**
     * Rebuilds the padded drawing area and all three rectangles whenever the view size changes.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.mDrawingRect = new RectF();
        this.mDrawingRect.left = (float)this.getPaddingLeft();
        this.mDrawingRect.right = (float)(w - this.getPaddingRight());
        this.mDrawingRect.top = (float)this.getPaddingTop();
        this.mDrawingRect.bottom = (float)(h - this.getPaddingBottom());
        this.setUpAlphaRect();
    }

    /**
     * Splits the panel row: the slider runs from the left to 60dp short of the right, the label
     * follows it for 35dp, and the 22dp image sits flush right; at density 2 and width 400 they
     * span 0..280, 280..350 and 356..400.
     */
    private void setUpAlphaRect() {
        RectF dRect = this.mDrawingRect;
        float left = dRect.left;
        float top = dRect.top;
        // All three rects take the panel height from the top padding, not the full drawing area's
        // height.
        float bottom = top + this.ALPHA_PANEL_HEIGHT;
        float right = dRect.right - HUN_TEXT_RECT_WIDTH;
        float right_imageRect = dRect.right - ALPHA_IMAGE_WIDTH;
        float left_imageRect = right + ALPHA_TEXT_RECT_WIDTH;
        // Centers the square image vertically in the panel: (64 - 44) / 2 = 10 at density 2, so it
        // spans 10..54.
        float top_imageRext = (ALPHA_PANEL_HEIGHT - ALPHA_IMAGE_WIDTH) / 2.0F + top;
        this.mAlpthTextRect = new RectF(right, top, left_imageRect, bottom);
        this.mAlpthImageRect = new RectF(right_imageRect, top_imageRext, this.mDrawingRect.right, ALPHA_IMAGE_WIDTH + top_imageRext);
        this.mAlphaRect = new RectF(left, top, right, bottom);
    }

    public void setBorderColor(int colorResource) {
        this.mBorderColor = colorResource;
        this.invalidateNow();
    }

    public int getBorderColor() {
        return this.mBorderColor;
    }

    public void setAlphaSliderText(int res_id) {
        String text = this.getContext().getString(res_id);
        this.setAlphaSliderText(text);
    }

    public void setAlphaSliderText(String text) {
        this.mAlphaSliderText = text;
        this.invalidateNow();
    }

    public String getAlphaSliderText() {
        return this.mAlphaSliderText;
    }

    /**
     * Returns the inverse share of alpha as a whole percent, truncated: mAlpha 127 gives
     * 50.196..., cut to "50%"; 0 gives "100%" and 255 gives "0%".
     */
    public String convertToAlpha() {
        float alpha = (float)this.mAlpha / 255.0F;
        alpha = 1.0F - alpha;
        String alphaStr;
        if (alpha == 1.0F) {
            alphaStr = "100%";
        } else if (alpha == 0.0F) {
            alphaStr = "0%";
        } else {
            alpha = 100.0F * alpha;
            alphaStr = alpha + "";
            // Keeps the first two characters of the float text, which drops the fraction for
            // values of 10 and over.
            if (!alphaStr.isEmpty() && alphaStr.length() > 2) {
                alphaStr = alphaStr.substring(0, 2);
            }

            // For single-digit values the cut leaves a trailing dot, as 1.96 becomes "1.", which
            // is removed to give "1".
            if (alphaStr.contains(".")) {
                alphaStr = alphaStr.replace(".", "");
            }

            alphaStr = alphaStr + "%";
        }

        return alphaStr;
    }

    /**
     * Scales a 0..1 fraction to 0..255, truncating: 0.5 gives 127.
     */
    public void setCurrentItemAlphaPercentage(float alphaPercentage) {
        int alpha = (int)(255.0F * alphaPercentage);
        this.setCurrentAlpha(alpha);
    }

    /**
     * Stores alpha and redraws without calling the listener; the value is not clamped.
     */
    public void setCurrentAlpha(int alpha) {
        this.mAlpha = alpha;
        this.invalidateNow();
    }

    /**
     * The listener may be null; each call site checks before notifying.
     */
    public void setAlphaListener(OnAlphaChangeListener alphaListener) {
        this.mAlphaListener = alphaListener;
    }

    /**
     * Receives the new 0..255 alpha and its label text after each touch or trackball change.
     */
    public interface OnAlphaChangeListener {
        void onAlphaSelected(int alpha, String alphaText);
    }
}
