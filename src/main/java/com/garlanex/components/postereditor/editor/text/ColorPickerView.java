/*
 * Shows a palette of colors as a grid of cells, draws the selected color with a border and shadow,
 * and reports touch picks. The constructor reads the grid, cell, spacing, palette and border
 * settings from styled attributes. onMeasure then derives the row count, cell size and gaps, and
 * onSizeChanged builds a blurred shadow bitmap sized from that cell. onDraw and getIndex use the
 * same cell size and gaps in row-major order, so drawing and hit-testing agree only after a
 * measure pass. A touch is mapped to an index, its color becomes the selection, and the listener
 * is told.
 */
package com.garlanex.components.postereditor.editor.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.utils.BitmapUtils;
import com.garlanex.components.postereditor.utils.ColorUtil;
import com.garlanex.components.postereditor.utils.ViewUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.util.Collection;

/**
 * 颜色选择器
 */

public class ColorPickerView extends View {

    /**
     * Default palette of packed ARGB ints, used when no colors attribute is given. With its 54
     * entries and the default 18 columns, the grid gets 54 / 18 = 3 rows.
     */
    public static final int[] COLORS = {
        -16777216, -4568245, -5880802, -4876032, -12342985, -16743271, -16683852,
            -13295219, -8706206, -13881034, -2467238, -3184834, -2771453, -10830770, -16343111, -16022831, -11256390,
            -6936195, -10392973, -1675904, -2392486, -1980882, -9254040, -13256495, -13265967, -9873730, -5353063,
            -6578264, -618850, -1329304, -1650081, -7940227, -10824997, -10836005, -8820286, -4494935, -3288874,
            -343606, -604805, -1645948, -5640030, -7610134, -7617558, -5397538, -2715962, -1, -271648, -10082, -527460,
            -3473979, -4981509, -4989188, -3818508, -1266210
    };

    /**
     * One paint shared by cells, white outlines, shadow and selection border, so each step sets
     * the style, color, alpha or shadow it needs and undoes what would leak into the next step.
     */
    protected final Paint mPaint = new Paint();

    protected int[] mColors = COLORS;

    protected int mCols = 18;
    private float mSelectBorderWidth = 3F;
    private int mSelectBorderColor = Color.parseColor("#C6D0DA");
    protected int mRows = 3; //行数

    protected int mItemWidth; // 每个色块的宽度
    protected int mItemHeight;// 每个色块的高度
    /**
     * Gaps stay 0 unless a spacing multiple was set; onMeasure fills them once, only while they
     * are still 0, so the first measured cell size fixes them.
     */
    protected int mSpaceX;
    protected int mSpaceY;

    protected float mSpaceXMultiple;
    protected float mSpaceYMultiple;

    /**
     * A value of 0 means the size was not given in XML, and onMeasure then derives the cell size
     * from the measure specs.
     */
    private int mOriginItemWidth;// 宽度
    private int mOriginItemHeight;// 高度

    /**
     * Index of the cell under ACTION_DOWN, or -1 when the press began outside every cell.
     */
    private int mDownIndex = -1;
    private RectF mSelectRect = new RectF();
    /**
     * Matched by value in onDraw, so with duplicate colors the last matching cell gets the border.
     * Its initial value is 0, so a cell of color 0 shows as selected until something else is
     * chosen.
     */
    private int mSelectedColor;

    /**
     * Upper bounds on the derived cell size; 0 means no bound.
     */
    private int mMaxItemWidth;//int 色块最大宽度
    private int mMaxItemHeight;// 色块最大高度

    private OnSelectColorListener mOnSelectColorListener;

    private Bitmap mSelectShadow;// 阴影
    /**
     * Filled by extractAlpha with the offset at which the blurred alpha bitmap must be drawn
     * relative to its source.
     */
    private int[] mShadowOffsetXY = new int[2];//阴影偏移
    private boolean mHasShadow = true;
    /**
     * In edit mode the last cell is drawn from an image, and picking the current color again still
     * notifies the listener.
     */
    private boolean isEditText;

    private RectF mItemRectf = new RectF();

    private int mColorItemCorner = ScreenUtil.dpToPx(1F);

    private boolean mDisable;//是否禁止选择

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, defStyle, 0);

        mCols = typedArray.getInt(R.styleable.ColorPickerView_cols, mCols);
        mRows = typedArray.getInt(R.styleable.ColorPickerView_rows, mRows);
        // mItemHeight and mItemWidth are still 0 here, so a missing attribute leaves 0 and the
        // size is derived later.
        mOriginItemHeight = typedArray.getDimensionPixelOffset(R.styleable.ColorPickerView_itemHeight, mItemHeight);
        mOriginItemWidth = typedArray.getDimensionPixelOffset(R.styleable.ColorPickerView_itemWidth, mItemWidth);

        mSpaceXMultiple = typedArray.getFloat(R.styleable.ColorPickerView_horizontalSpaceMultiple, mSpaceXMultiple);
        mSpaceYMultiple = typedArray.getFloat(R.styleable.ColorPickerView_verticalSpaceMultiple, mSpaceYMultiple);

        mMaxItemWidth = typedArray.getDimensionPixelOffset(R.styleable.ColorPickerView_maxItemWidth, 0);
        mMaxItemHeight = typedArray.getDimensionPixelOffset(R.styleable.ColorPickerView_maxItemHeight, 0);
        String colors = typedArray.getString(R.styleable.ColorPickerView_colors);
        // A comma-separated string such as "#FF0000,#00FF00" gives a two-color palette, each part
        // parsed by ColorUtil.parse with 0 as the second argument. A missing or empty attribute
        // falls back to getDefaultColors.
        if (colors != null && colors.length() > 0) {
            String[] splits = colors.split(",");
            mColors = new int[splits.length];
            for (int i = 0; i < splits.length; i++) {
                mColors[i] = ColorUtil.parse(splits[i], 0);
            }
        } else {
            mColors = getDefaultColors();
        }

        mSelectBorderWidth = typedArray.getDimension(R.styleable.ColorPickerView_selectBorderSize, mSelectBorderWidth);
        mSelectBorderColor = typedArray.getColor(R.styleable.ColorPickerView_selectBorderColor, mSelectBorderColor);

        // The border rect reaches half a border width outside the cell, and the stroke adds
        // another half. Padding of one full border width on every side keeps the edge cells'
        // border inside the view. This replaces any padding set in XML.
        int additionPadding = (int) mSelectBorderWidth;
        typedArray.recycle();

        ViewUtil.setPaddingRelative(this, additionPadding, additionPadding, additionPadding, additionPadding);

        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG); // 设置抗锯齿标识
    }

    /**
     * Hook for subclasses to supply another palette when XML gives none.
     */
    protected int[] getDefaultColors() {
        return COLORS;
    }

    /**
     * 计算行数和列数
     */
    private void calculateRowsAndCols() {
        // Rows come from integer division. When both rows and cols are set, the rows attribute is
        // overridden by colors / cols, with at least 1 row.
        if (mRows > 0 && mCols == 0) {
            mCols = mColors.length / mRows;
        } else if (mRows == 0 && mCols > 0) {
            mRows = mColors.length / mCols;
        } else {
            mRows = mColors.length / mCols;
            if (mRows <= 0) {
                mRows = 1;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shadow bitmap is sized from mItemWidth and mItemHeight, which onMeasure has set by
        // the time the size changes.
        setupSelectShadow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);//EXACTLY(精确值模式:当我们的控件的layout_width或layout_height指定为具体数值或match_parent时，都是EXACTLY)
        // AT_MOST(最大值模式:当我们的layout_width或layout_height为wrap_content时)
        // UNSPECIFIED(不确定模式:view想要多大就多大，通常出现在自定义view的时候)
        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specHeightSize = MeasureSpec.getSize(heightMeasureSpec);

        int tempWidth = specWidthSize;
        int tempHeight = specHeightSize;

        // Rows and columns must be settled first, since every size below divides by them.
        calculateRowsAndCols();

        if (mOriginItemWidth == 0) {//未设置宽的大小
            mItemWidth = (specWidthSize - getPaddingLeft() - getPaddingRight()) / mCols; //根据父view的大小，筛选出每个色块的大小
        }

        // Largest cell that fits after padding and gaps. For example, width 1080 with 3 px padding
        // per side, 18 columns and no gap gives (1080 - 6) / 18 = 59 px. On the first pass mSpaceX
        // is usually still 0, and later passes subtract the stored gap.
        int maxItemWidth = (specWidthSize - getPaddingLeft() - getPaddingRight() - mSpaceX * (mCols - 1)) / mCols;
        int maxItemHeight = (specHeightSize - getPaddingBottom() - getPaddingTop() - mSpaceY * (mRows - 1)) / mRows;

        if (mMaxItemHeight > 0) {
            maxItemHeight = Math.min(maxItemHeight, mMaxItemHeight);
        }

        if (mMaxItemWidth > 0) {
            maxItemWidth = Math.min(maxItemWidth, mMaxItemWidth);
        }
        //计算色块的大小
        if (mOriginItemWidth == 0 && mOriginItemHeight != 0) {
            mItemWidth = mOriginItemHeight;
            mItemHeight = mOriginItemHeight;
        } else if (mOriginItemWidth != 0 && mOriginItemHeight == 0) {
            mItemWidth = mOriginItemWidth;
            mItemHeight = mOriginItemWidth;
        } else if (mOriginItemWidth == 0 && mOriginItemHeight == 0) {
            // With no fixed size, an exact width alone gives square cells sized from the width,
            // and an exact height alone gives square cells sized from the height. Otherwise width
            // and height are fitted separately.
            if (specWidthMode == MeasureSpec.EXACTLY && specHeightMode != MeasureSpec.EXACTLY) {
                mItemWidth = maxItemWidth;
                mItemHeight = maxItemWidth;
            } else if (specWidthMode != MeasureSpec.EXACTLY && specHeightMode == MeasureSpec.EXACTLY) {
                mItemWidth = maxItemHeight;
                mItemHeight = maxItemHeight;
            } else if (specWidthMode == MeasureSpec.EXACTLY && specHeightMode == MeasureSpec.EXACTLY) {
                mItemWidth = maxItemWidth;
                mItemHeight = maxItemHeight;
            } else {
                mItemWidth = maxItemWidth;
                mItemHeight = maxItemHeight;
            }
        } else {
            mItemWidth = mOriginItemWidth;
            mItemHeight = mOriginItemHeight;
        }

        // For example, multiple 0.2 on a 59 px cell gives (int) 11.8 = 11 px gaps.
        if (mSpaceX == 0 && mSpaceXMultiple > 0) {
            mSpaceX = (int) (mItemWidth * mSpaceXMultiple);
        }

        if (mSpaceY == 0 && mSpaceYMultiple > 0) {
            mSpaceY = (int) (mItemHeight * mSpaceYMultiple);
        }

        // For wrap_content the view hugs the grid. With 18 cells of 59 px, no gap and 3 px padding
        // per side, that is 18 * 59 + 6 = 1068 px.
        if (specWidthMode == MeasureSpec.AT_MOST || specWidthMode == MeasureSpec.UNSPECIFIED) {
            tempWidth =
                    mItemWidth * mCols + mSpaceX * (mCols - 1) + getPaddingLeft() + getPaddingRight();
        }

        if (specHeightMode == MeasureSpec.AT_MOST || specHeightMode == MeasureSpec.UNSPECIFIED) {
            tempHeight = mItemHeight * mRows + mSpaceY * (mRows - 1) + getPaddingLeft() + getPaddingRight();
        }

        setMeasuredDimension(tempWidth, tempHeight);
    }

    /**
     * 设置阴影
     */
    protected void setupSelectShadow() {
        // An all-white opaque bitmap of cell size plus a border on each side gives a full-alpha
        // shape. An OUTER blur of border-width radius turns it into a glow outside that shape. Any
        // previous shadow bitmap is recycled first.
        if (mColors != null && mColors.length > 0) {
            if (mSelectShadow != null) {
                mSelectShadow.recycle();
            }
            Bitmap bitmap = Bitmap.createBitmap((int) (mItemWidth + mSelectBorderWidth * 2), (int) (mItemHeight + mSelectBorderWidth * 2), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xffffffff);
            Paint paint = new Paint();
            paint.setMaskFilter(new BlurMaskFilter(mSelectBorderWidth, BlurMaskFilter.Blur.OUTER));
            mSelectShadow = bitmap.extractAlpha(paint, mShadowOffsetXY);
        }
        invalidate();
    }

    /**
     * 获取颜色数量
     *
     * @return 颜色数量
     */
    public int getColorCount() {
        return mColors == null ? 0 : mColors.length;
    }

    /**
     * In edit mode the last cell shows the multicolor image instead of a fill. White cells get a 2
     * px grey outline so they stay visible; that leaves the paint in STROKE, which the next call
     * resets to FILL.
     */
    protected void drawItem(Canvas canvas, int color, int left, int top, int right, int bottom, boolean isLast) {
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mItemRectf.set(left, top, right, bottom);
        if (isLast && isEditText) {
            Bitmap bitmap = BitmapUtils.loadFromResource(getContext(), R.mipmap.search_pic_multicolors);
            canvas.drawBitmap(bitmap, null, mItemRectf, mPaint);
        } else {
            canvas.drawRoundRect(mItemRectf, mColorItemCorner, mColorItemCorner, mPaint);
            if (color == 0xFFFFFFFF) {// 白色情况描边
                mPaint.setStrokeWidth(2F);//设置笔宽度
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(0xFFC6D0DA);//设置笔颜色
                canvas.drawRoundRect(mItemRectf, mColorItemCorner, mColorItemCorner, mPaint);
            }
        }

    }

    /**
     * Cells are laid out left to right and wrap to a new row after every mCols cells, starting
     * inside the padding. The selection rect is rebuilt on each frame and stays empty when no cell
     * holds the selected color.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mCols == 0 || mRows == 0 || mColors == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        mPaint.setStyle(Paint.Style.FILL);
        final float halfBorder = mSelectBorderWidth / 2;
        final int count = getColorCount();
        mSelectRect.setEmpty();
        for (int i = 0; i < count; i++) {
            final int color = getColorAt(i);
            drawItem(canvas, color, left, top, left + mItemWidth, top + mItemHeight, i == count - 1);
            if (mSelectedColor == color) {
                // The cell grows by half the border width on each side, so with a 3 px border the
                // stroke's inner edge lands on the cell edge.
                mSelectRect.set(left - halfBorder, top - halfBorder, left + mItemWidth + halfBorder, top + mItemHeight + halfBorder);
            }
            left += mItemWidth + mSpaceX;
            if ((i % mCols) == (mCols - 1)) {
                left = getPaddingLeft();
                top += mItemHeight + mSpaceY;
            }
        }

        if (!(mSelectRect.isEmpty())) {
            if (mSelectShadow != null && !mSelectShadow.isRecycled()) {
                // The shadow is drawn at partial alpha under the border and full alpha is restored
                // before the border is drawn.
                mPaint.setAlpha(0x66);
                canvas.drawBitmap(mSelectShadow, mSelectRect.left + mShadowOffsetXY[0] - halfBorder, mSelectRect.top + mShadowOffsetXY[0] - halfBorder, mPaint);
                mPaint.setAlpha(0xff);
            }
            mPaint.setStrokeWidth(mSelectBorderWidth);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mSelectBorderColor);
            // The shadow layer is set on the shared paint and is cleared after the border is
            // drawn, so it does not carry over to the next cells drawn with mPaint.
            if (mHasShadow) {
                mPaint.setShadowLayer(mSelectBorderWidth, 0, 0, 0x90000000);
            }
            canvas.drawRoundRect(mSelectRect, mColorItemCorner, mColorItemCorner, mPaint);
            mPaint.clearShadowLayer();
        }
    }

    /**
     * When disabled, every event is consumed with no effect. A press outside the cells, or a move
     * onto another cell, returns false, which stops the rest of that gesture reaching the view.
     * ACTION_UP picks whatever cell is under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (mDisable) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownIndex = getIndex(x, y);
                if (mDownIndex == -1) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownIndex != getIndex(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                int i = getIndex(x, y);
                if (i > -1) {
                    int color = getColorAt(i);
                    performSelectColor(color);
                }
                break;
        }
        return true;
    }

    /**
     * Picking the current color again is ignored outside edit mode; otherwise the selection is
     * stored, the listener called, and the view redrawn.
     */
    private void performSelectColor(int color) {
        if (mSelectedColor == color && !isEditText) {
            return;
        }
        mSelectedColor = color;
        if (mOnSelectColorListener != null) {
            mOnSelectColorListener.onSelectColor(color);
        }
        invalidate();
    }

    /**
     * 是否禁止选择颜色
     */
    public void disableSelectColor(boolean mDisable) {
        this.mDisable = mDisable;
        invalidate();
    }

    /**
     * Out-of-range indexes give 0 rather than throwing.
     */
    private int getColorAt(int index) {
        if (index < 0 || index >= mColors.length) {
            return 0;
        }
        return mColors[index];
    }

    /**
     * x is shifted by the left padding, then divided by the cell pitch (cell plus gap), so each
     * gap counts as part of the cell before it. With 59 px cells and 11 px gaps, x = 75 gives
     * floor(75 / 70) = column 1. The last check rejects empty slots in a partly filled final row.
     */
    private int getIndex(float x, float y) {
        x -= getPaddingLeft();
        y -= getPaddingRight();
        int ci = (int) Math.floor(x / (mItemWidth + mSpaceX));
        if (ci < 0 || ci >= mCols) {
            return -1;
        }
        int ri = (int) Math.floor(y / (mItemHeight + mSpaceY));
        if (ri < 0 || ri >= mRows) {
            return -1;
        }
        Lg.d("ColorPickerView", "findColorAt: x=" + x + ", y=" + y);
        Lg.d("ColorPickerView", "findColorAt: colIndex=" + ci + ", rowIndex=" + ri);
        int i = (ri * mCols) + ci;
        if (i < 0 || i >= mColors.length) {
            return -1;
        }
        return i;
    }

    public int[] getColors() {
        return mColors;
    }

    public void setHasShadow(boolean mHasShadow) {
        this.mHasShadow = mHasShadow;
        invalidate();
    }

    public void setColors(int[] colors) {
        // A palette of the same length keeps the measured sizes, so only a length change asks for
        // a new layout.
        boolean changed = colors.length != mColors.length;
        mColors = colors;
        if (changed) {
            requestLayout();
        }
        setupSelectShadow();
    }

    /**
     * Boxed numbers are unboxed through toArray before use.
     */
    public void setColors(Collection<? extends Number> colors) {
        setColors(toArray(colors));
    }

    public int getCols() {
        return mCols;
    }

    public void setCols(int columns) {
        // Changing the cols requests a new layout, so the rows and the measured size are
        // recomputed.
        this.mCols = columns;
        requestLayout();
        setupSelectShadow();
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    /**
     * Changes only the highlight; the listener is not called.
     */
    public void setSelectedColor(int color) {
        mSelectedColor = color;
        invalidate();
    }

    public OnSelectColorListener getOnSelectColorListener() {
        return mOnSelectColorListener;
    }

    public void setOnSelectColorListener(OnSelectColorListener onSelectColorListener) {
        mOnSelectColorListener = onSelectColorListener;
    }

    /**
     * Each element is converted with intValue, so fractional values are truncated, and a null
     * element throws NullPointerException.
     */
    public static int[] toArray(Collection<? extends Number> colorCollection) {
        Object[] boxedArray = colorCollection.toArray();
        int len = boxedArray.length;
        final int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            array[i] = checkNotNull((Number) boxedArray[i]).intValue();
        }
        return array;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public void setEditText(boolean isEdit) {
        // No redraw is requested; the change shows on the next draw or touch.
        isEditText = isEdit;
    }

    /**
     * Called only from a touch pick, never from setSelectedColor.
     */
    public interface OnSelectColorListener {
        void onSelectColor(int color);
    }

}
