/*
 * Draws a selection frame around one poster element and turns touches on its handles into scale,
 * rotate, horizontal-stretch, corner-tap, click and double-click callbacks. attachTo copies the
 * element's position, size, rotation, lock flag and type into the mTarget* fields, and syncTarget
 * sizes the view around that rectangle with wide padding reserved for handles. onSizeChanged then
 * places the handle hit rects through offsetScaleRectBtn, and onDraw paints the outline, handle
 * bitmaps, stretch bars, rotation guide lines and tip. onTouchEvent picks a mode on ACTION_DOWN
 * with calcSizeMode and transforms only once the finger has passed touch slop, reporting each step
 * to the listeners. completeOptions and detach send the final end=true callbacks.
 */
package com.garlanex.components.postereditor.editor.base;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.res.ResourcesCompat;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.editor.render.H5PageRender;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.EditorControllerImpl;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.VideoBgRender;
import com.garlanex.components.postereditor.utils.MotionEventUtil;
import com.garlanex.components.postereditor.utils.ValueUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

/**
 * Parent layout passes have no effect on this view because layout() is overridden to do nothing.
 * Its bounds are set directly with setLeft/setRight/setTop/setBottom from the target rectangle.
 */
public class ElementTransformFrame extends View {
    /**
     * The same string also serves as the content description and the view tag set in the
     * constructor.
     */
    public static final String TAG = "ElementEditFrame";
    private static final boolean FLASH_TIP_TEXT = false;
    private static final boolean DEBUG = false;

    /**
     * Edge flags that getDrawMode ORs into drawMode when the target lies within 20dp of a parent
     * edge or beyond it. ALL_OUT is all four bits together.
     */
    public final static int ALL_INSIDE = 0x0;
    public final static int OUT_LEFT = 0x1;
    public final static int OUT_TOP = 0x2;
    public final static int OUT_RIGHT = 0x4;
    public final static int OUT_BOTTOM = 0x8;
    public final static int ALL_OUT = 0xf;

    /**
     * Radians-to-degrees factor used by angle().
     */
    public static final double R2D = (180 / Math.PI);

    /**
     * Touch modes are bit flags, so one handle can return MODE_SIZE | MODE_ROTATE (value 3).
     * isSizeMode, isRotateMode, isHorSizeMode and isVerticalMode each test a single bit.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SIZE = 1;
    public static final int MODE_ROTATE = 1 << 1;
    public static final int MODE_MOVE = 1 << 2;
    public static final int MODE_HOR_SIZE = 1 << 3;
    public static final int MODE_V_SIZE = 1 << 5;

    public static final int MODE_2P = 1 << 4;
    public static final int MODE_TAP = 1 << 6;

    /**
     * Opaque white outline colour in ARGB form.
     */
    public static final int OUTLINE_COLOR = 0xFF_FF_FF_FF;
    public static final int TIP_COLOR = -13881034;
    public static final int TIP_BG_COLOR = -1306844631;

    /**
     * Milliseconds between two short releases that count as a double tap. It is also the delay
     * before a posted single click runs.
     */
    public static final int DOUBLE_CLICK_INTERVAL = 400;

    /**
     * Corner ids stored in mTouchCorner and passed to OnCornerTapListener. Zero means the touch
     * began on no corner.
     */
    public final static int LEFT_TOP = 0x1;
    public final static int RIGHT_TOP = 0x2;
    public final static int RIGHT_BOTTOM = 0x3;
    public final static int LEFT_BOTTOM = 0x4;

    private final Paint mPaint = new Paint();
    private final Paint mRotateLinePaint = new Paint();
    /**
     * Uniform scale applied to the target rectangle, in both x and y, when the frame is laid out.
     */
    private float mScale = 1;

    /**
     * Content bounds in parent coordinates, captured when a size gesture starts.
     */
    private Rect mSelfDownBound = new Rect();

    /**
     * Finger-to-pivot distance at the gesture start, used as the divisor for the scale ratio. In
     * horizontal-stretch mode it is overwritten on every move, so each ratio is relative to the
     * previous move.
     */
    private float mDownDistance;
    /**
     * Raw rotation in degrees before alignment, kept in the range 0..360 by rotateBy.
     */
    private float mCurRotation;
    /**
     * Angle of the previous touch point about the pivot. It is refreshed on every move, so
     * rotateBy receives increments rather than totals.
     */
    private float mDownAngle;
    private float mDownRotation;
    private float mDownScale;
    /** 水平缩放时记录的scale */
    private float mHorizonScale = 1;

    private boolean mTempBool;

    /**
     * MODE_NONE between gestures. While it holds any other value, a new ACTION_DOWN is consumed
     * without hit testing.
     */
    protected int mTouchMode;
    /**
     * Corner hit on down. onTouchEvent compares it with a second hit test on release before firing
     * onTapCorner.
     */
    private int mTouchCorner;
    private float mLastMotionX;
    private float mLastMotionY;
    /**
     * Screen-coordinate pivot for the angle and distance maths. For a horizontal stretch,
     * calcHorModeCenter moves it to the edge opposite the grabbed bar.
     */
    private float mCenterOnScreenX;
    private float mCenterOnScreenY;
    private float mCenterParentX;
    private float mCenterParentY;

    /**
     * Not read or written anywhere else in the shown code.
     */
    private int mTipBgColor = -1306844631;
    /** after ACTION_UP, perform click (delayed to detect double tap) */
    private Runnable mPerformClick = new Runnable() {
        @Override
        public void run() {
            performClick();
        }
    };
    private Bitmap mDragBitmap;

    /**
     * mMovable is cleared on each down and set once the finger travels past touch slop. Transforms
     * and end callbacks happen only while it is true.
     */
    private boolean mScalable = true;
    private boolean mRotatable = true;
    private boolean mMovable;
    private int mTransformBgColor = -872411217;
    private ValueAnimator mTipFlashAnimator;

    private Paint mRightRectPaint = new Paint();

    /**
     * Scale written back into mScale and mTargetScale on every attachTo, so it survives a change
     * of target.
     */
    private float mTempScale = 1.0f;
    /**
     * False for "examGroup" elements. In that case a single click is posted with no delay and is
     * not held back for double-tap detection.
     */
    private boolean mDoubleClickable = true;

    //editor
    private JSONData mTargetData;
    /**
     * Last scale and rotation applied to the frame. syncTarget re-applies them after relayout.
     */
    private float mTargetScale;
    private float mTargetRotate;

    /**
     * Target rectangle in parent coordinates. When the parent is an H5PageRender, the offset of
     * the page centred in the parent is already included.
     */
    private int mTargetLeft;
    private int mTargetTop;
    private int mTargetWidth;
    private int mTargetHeight;

    /**
     * Set when an inner child of a group is selected. The outline is then dashed and the tip is
     * not drawn.
     */
    private boolean isGrouped = false;
    private JSONData mChildData = null;

    /**
     * Read from "layer.isLock". When set, touches are refused and only the left-bottom bitmap is
     * drawn, inside a dashed outline in a separate colour.
     */
    boolean isLocked = false;

    /**
     * Records which horizontal bar was grabbed. It selects the sign of the stretch maths and the
     * side on which calcHorModeCenter places the pivot.
     */
    private boolean isLeft = true;

    /**
     * Records whether the top or the bottom vertical bar was grabbed.
     */
    private boolean isTop = true;
    /**
     * Derived from the element type through ElementTransformConfig. It controls whether the side
     * bars are hit-tested and drawn.
     */
    private boolean mHorizonScalable;
    private boolean mVerticalScalable;
    /**
     * OUT_* bits computed by getDrawMode. offsetScaleRectBtn reads them to pull corner handles
     * back inside the parent.
     */
    private int drawMode = 0x0;

    /**
     * Given in dp and converted to px in the constructor. Side bars are hidden while the outline
     * is narrower than this.
     */
    private int minWidth = 120 - 12;//dp转px

    /**
     * False when the target's left or right edge reaches the matching page edge. The bar on that
     * side is then neither drawn nor hit.
     */
    private boolean isShowLeft;
    private boolean isShowRight;

    private EditorController mEditorController;

    private String mType;
    /**
     * Page size, used to centre the page in the parent and as the upper bound for stretched width.
     */
    private float mPageWidth;
    private float mPageHeight;
    /**
     * Once the stretched width drops to within 16px of this value, further shrinking is ignored.
     * Zero disables the check.
     */
    private float mMinScaleWidth;


    public interface OnMoveListener {
        /**
         * end is true only for the final call of a gesture or the call made from detach.
         */
        void onMove(ElementTransformFrame frame, float left, float top, boolean end);
    }

    public interface OnRotateListener {
        /**
         * degree is the view's current rotation, reported on every move and once more with
         * end=true.
         */
        void onRotate(ElementTransformFrame frame, float degree, boolean end);
    }

    public interface OnCornerTapListener {
        void onTap(ElementTransformFrame frame, int corner);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(ElementTransformFrame frame);
    }

    public interface OnHorizonScaleListener {
        /**
         * hScale is the accumulated horizontal factor after clamping, not the per-move ratio.
         */
        void onHorizonScale(ElementTransformFrame frame, float hScale, boolean end);
    }

    public interface OnScaleAndRotateListener {
        /**
         * Called together with OnRotateListener from onScaleAndRotate, rotate listener first.
         */
        void onScaleAndRotate(ElementTransformFrame frame, float scale, float degree, boolean end);
    }

    private OnMoveListener mOnMoveListener;
    private OnRotateListener mOnRotateListener;
    private OnCornerTapListener mOnCornerTapListener;
    private OnDoubleClickListener mOnDoubleClickListener;
    private OnHorizonScaleListener mOnHorizonScaleListener;
    private OnScaleAndRotateListener mOnScaleAndRotateListener;

    private TipsDrawable mTipsDrawable;

    /**
     * All sizes scale with density. With density 2, mPadding and mMargin are 20px, horizontal
     * padding is 120px per side, vertical padding is 120px and handle hit squares are 80px.
     */
    public ElementTransformFrame(Context context, EditorControllerImpl controller) {
        super(context);
        mEditorController = controller;
        mTransformBgColor = ResourcesCompat.getColor(context.getResources(), R.color.maka_color_green_alpha_70, null);
        // Renders the frame into a hardware layer, so the frequent rotation and bounds changes
        // re-composite the layer rather than re-record the drawing.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setContentDescription(TAG);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Pixel sizes are rounded by adding 0.5 before the int cast.
        mPadding = (int) (10 * mDensity + 0.5);
        mMargin = mPadding;
        paddingV = (int) (60 * mDensity + 0.5);//上下
        setDefaultPadding();
        int w = (int) (40 * mDensity + 0.5);

        // The 108 held in minWidth is treated as dp here.
        minWidth = ScreenUtil.dpToPx(minWidth);

        int initialPadding = mMargin;

        // Every hit rect starts as a 40dp square. Only its size matters, because
        // offsetScaleRectBtn repositions each one when the view's size changes.
        mLeftTopRect = new RectF(0, 0, w, w);
        mLeftTopRect.offset(initialPadding, initialPadding);
        mRightBottomRect = new RectF(0, 0, w, w);
        mLeftBottomRect = new RectF(0, 0, w, w);
        mRightTopRect = new RectF(0, 0, w, w);
        mRightRect = new RectF(0, 0, w, w);
        mLeftRect = new RectF(0, 0, w, w);
        mTopRect = new RectF(0, 0, w, w);
        mBottomRect = new RectF(0, 0, w, w);
        mLeftTopDrawRect = new RectF();
        mRightBottomDrawRect = new RectF();
        mRightTopDrawRect = new RectF();
        mLeftBottomDrawRect = new RectF();

        // Side bars are drawn 4dp wide and at most 9dp tall.
        mRightRectDrawMaxHeight = 9 * mDensity;
        mRightRectDrawWidth = 4 * mDensity;

        mRightRectDraw = new RectF(0, 0, mRightRectDrawWidth, mRightRectDrawMaxHeight);
        mLeftRectDraw = new RectF(0, 0, mRightRectDrawWidth, mRightRectDrawMaxHeight);
        mTopRectDraw = new RectF(0, 0, mRightRectDrawWidth, mRightRectDrawMaxHeight);
        mBottomRectDraw = new RectF(0, 0, mRightRectDrawWidth, mRightRectDrawMaxHeight);

        // Square area for the rotate icon. offsetScaleRectBtn moves it to the bottom or top
        // centre.
        float rotateWidth = (float) (30 * mDensity + 0.5);
        mRotateRect = new RectF(0, 0, rotateWidth, rotateWidth);

        mPaint.setStyle(Paint.Style.STROKE);
        mStrokeWidth = (int) (1 * mDensity + 0.5);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        // Text size used when resetTipText and setTipText measure the tip bounds with mPaint.
        mPaint.setTextSize(ValueUtil.dip2px(11));
        mPaint.setTextAlign(Paint.Align.CENTER);
        setTipColor(TIP_BG_COLOR);

        Resources res = getResources();
        float dash = res.getDimension(R.dimen.outline_dash);
        outDraw = new RectF();
        inDraw = new RectF();
        // Dash length and gap both come from the outline_dash dimension, and the phase is 1.
        mOutlinePathEffect = new DashPathEffect(new float[]{dash, dash}, 1);
        mTipBgRound = ValueUtil.dip2px(2);
        ViewConfiguration configurationCompat = ViewConfiguration.get(context);
        // Cached slop, used on release to tell a tap from a drag.
        mTouchSlop = configurationCompat.getScaledTouchSlop();

        mRightRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRightRectPaint.setColor(Color.WHITE);
        mRightRectPaint.setStyle(Paint.Style.FILL);
        mRotateLinePathH = new Path();
        mRotateLinePathV = new Path();
        mBottomImage = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rotate);

        setTag(TAG);
    }


    /**
     * Horizontal padding is three times (padding + margin) per side and vertical padding is
     * paddingV. The view is therefore always that much larger than the target it frames.
     */
    private void setDefaultPadding() {
        setPadding((mPadding + mMargin) * 3, paddingV, (mPadding + mMargin) * 3, paddingV);
    }


    public EditorController getEditorController(){
        return mEditorController;
    }

    /**
     * Returns atan2 in degrees, in the range -180..180. Because screen y grows downward, angles
     * increase clockwise: a point straight below the centre gives 90.
     */
    static float angle(float x, float y, float cx, float cy) {
        float angle = (float) (R2D * Math.atan2(y - cy, x - cx));
        return angle;
    }

    /**
     * Takes the angle of the first point about the midpoint of the two points.
     */
    static float angle2(float x, float y, float x1, float y1) {
        Lg.d(TAG, "angle2:x=" + x + ",y=" + y + "x1=" + x1 + ",y1=" + y1);
        float cx = (x + x1) / 2;
        float cy = (y + y1) / 2;
        return angle(x, y, cx, cy);
    }

    /**
     * Euclidean distance between two points.
     */
    static float distance(float x, float y, float x1, float y1) {
        return (float) Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
    }

    public int getTouchMode() {
        return mTouchMode;
    }


    /************************ ScaleBtn Variables and Props  start ***************************/

    float mDensity;
    private final int mPadding;
    private final int mMargin;
    private int paddingV;

    // Rects to detect touch
    // the center of LeftTopRect is the PaddingLeft
    private RectF mLeftTopRect;
    private RectF mRightBottomRect;
    private RectF mLeftBottomRect;
    private RectF mRightTopRect;
    private RectF mRightRect;
    private RectF mLeftRect;
    private RectF mTopRect;
    private RectF mBottomRect;

    // Rects for draw
    private RectF mLeftTopDrawRect;
    private RectF mRightBottomDrawRect;
    private RectF mRightTopDrawRect;
    private RectF mLeftBottomDrawRect;
    private final float mRightRectDrawMaxHeight;
    private final float mRightRectDrawWidth;
    private RectF mRightRectDraw;
    private RectF mLeftRectDraw;
    private RectF mTopRectDraw;
    private RectF mBottomRectDraw;

    private Bitmap mRightBottomImage;
    private Bitmap mLeftTopImage;
    private Bitmap mLeftBottomImage;
    private Bitmap mRightTopImage;
    private Bitmap mBottomImage;

    private RectF mRotateRect;


    private RectF mDrawRect;
    private int mStrokeWidth;

    private RectF outDraw;
    private RectF inDraw;

    private final DashPathEffect mOutlinePathEffect;
    private final int mTipBgRound;
    private final int mTouchSlop;
    private Path mRotateLinePathH;
    private Path mRotateLinePathV;
    private boolean mDrawRotateLines;

    public Bitmap getRightBottomImage() {
        return mRightBottomImage;
    }

    public void setRightBottomImage(Bitmap bitmap) {
        this.mRightBottomImage = bitmap;
    }

    public Bitmap getLeftTopImage() {
        return mLeftTopImage;
    }

    public void setLeftTopImage(Bitmap mLeftTopImage) {
        this.mLeftTopImage = mLeftTopImage;
    }

    public Bitmap getLeftBottomImage() {
        return mLeftBottomImage;
    }

    public void setLeftBottomImage(Bitmap mLeftBottomImage) {
        this.mLeftBottomImage = mLeftBottomImage;
    }

    public Bitmap getRightTopImage() {
        return mRightTopImage;
    }

    public void setRightTopImage(Bitmap mRightTopImage) {
        this.mRightTopImage = mRightTopImage;
    }
    /************************ ScaleBtn Variables and Props end ***************************/

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The hit rects depend on the new size, and the pivot is reset to the centre so rotation
        // stays about the middle of the frame.
        super.onSizeChanged(w, h, oldw, oldh);

        offsetScaleRectBtn(w, h);
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);

        // Re-applies the stored rotation after a resize so the new pivot takes effect.
        if (mTargetRotate != 0 || getRotation() != mTargetRotate) {
            setRotate(mTargetRotate);
        }

    }

    /**
     * Insets the parent by 20dp on every side and flags each target edge that touches or crosses
     * that inset. With a 1080px parent at density 3 the inset is 60px, so a target left of 40 sets
     * OUT_LEFT.
     */
    private void getDrawMode() {
        int btnClickWidth = (int) (20 * mDensity);//目标距离顶部的距离
        int top = btnClickWidth;
        int left = btnClickWidth;
        int parentWidth = getParentWidth();
        int parentHeight = getParentHeight();
        int right = parentWidth - btnClickWidth;
        int bottom = parentHeight - btnClickWidth;
        drawMode = ALL_INSIDE;

        int l = mTargetLeft - left;
        int t = mTargetTop - top;
        int r = right - (mTargetLeft + mTargetWidth);
        int b = bottom - (mTargetTop + mTargetHeight);

        int w = (int) ((80) * mDensity + 0.5);
        int h = (int) ((60) * mDensity + 0.5);
        if (mTargetLeft <= left) {
            drawMode = OUT_LEFT | drawMode;//x
        }
        if (mTargetTop <= top) {
            drawMode = OUT_TOP | drawMode;//y
        }
        if ((mTargetTop + mTargetHeight) >= bottom) {
            drawMode = OUT_BOTTOM | drawMode;//y
        }
        if ((mTargetLeft + mTargetWidth) >= right) {
            drawMode = OUT_RIGHT | drawMode;//x
        }

    }


    /**
     * Places the page centred in the parent and hides a side bar when the target reaches that page
     * edge. With a 1080px parent and a 720px page the edges are 180 and 900, so a target left of
     * 150 clears isShowLeft.
     */
    private void getHorDrawMode() {

        int parentWidth = getParentWidth();
        int parentHeight = getParentHeight();

        int left = (int) ((parentWidth - mPageWidth) / 2);
        int top = (int) ((parentHeight - mPageHeight) / 2);
        int right = (int) ((parentWidth / 2) + (mPageWidth / 2));
        int bottom = (int) ((parentHeight / 2) + (mPageHeight / 2));


        int l = mTargetLeft - left;
        int t = mTargetTop - top;
        int r = right - (mTargetLeft + mTargetWidth);
        int b = bottom - (mTargetTop + mTargetHeight);

        int w = (int) ((80) * mDensity + 0.5);
        int h = (int) ((60) * mDensity + 0.5);

        if (mTargetLeft <= left) {
            isShowLeft = false;
        } else {
            isShowLeft = true;
        }

        if ((mTargetLeft + mTargetWidth) >= right) {
            isShowRight = false;
        } else {
            isShowRight = true;
        }
    }

    /**
     * Both draw modes are computed first because the flags steer the handle placement below. Each
     * corner hit rect is a square of twice offsets centred on a content corner: at density 2,
     * offsets is 40, so the left-top rect spans 80..160 around the padding point (120,120).
     */
    private void offsetScaleRectBtn(int w, int h) {
        getDrawMode();
        getHorDrawMode();
        int btnClickWidth = (int) (40 * mDensity);
        int height = h - getPaddingTop() - getPaddingBottom();
        int width = w - getPaddingLeft() - getPaddingRight();//目标区域的宽度

        int offsets = (int) (20 * mDensity);//根据实际情况向外扩展
        mRightBottomRect.bottom = h - getPaddingBottom() + offsets;
        mRightBottomRect.right = w - getPaddingRight() + offsets ;
        mRightBottomRect.left = w - getPaddingRight() - offsets;
        mRightBottomRect.top = h - getPaddingBottom() - offsets;

        mRightTopRect.right = w - getPaddingRight() + offsets;
        mRightTopRect.bottom = getPaddingTop() + offsets ;
        mRightTopRect.left = w - getPaddingRight() - offsets ;
        mRightTopRect.top = getPaddingTop() - offsets ;

        mLeftBottomRect.bottom = h - getPaddingBottom() + offsets;
        mLeftBottomRect.top = h - getPaddingBottom() - offsets;
        mLeftBottomRect.left = getPaddingLeft() - offsets;
        mLeftBottomRect.right = getPaddingLeft() + offsets ;
        //以padding为基准，那么正好onSizeChanged的width = 图片width + 2 * padding

        mLeftTopRect.bottom = getPaddingTop() + offsets ;
        mLeftTopRect.top = getPaddingTop() - offsets ;
        mLeftTopRect.left = getPaddingLeft() - offsets ;
        mLeftTopRect.right = getPaddingLeft() + offsets ;

        // paddingTop - mTargetTop is the parent's top edge in view coordinates. The top handles
        // then sit just inside the parent: with padding 120 and target top -50 they span 170..250
        // at density 2.
        if ((drawMode & OUT_TOP) == OUT_TOP) {
            int top = getPaddingTop() - mTargetTop;
            mLeftTopRect.top = top;
            mLeftTopRect.bottom = top + btnClickWidth;

            mRightTopRect.top = top;
            mRightTopRect.bottom = top + btnClickWidth;
        }

        // Same idea as the top case: the left handles are moved to the parent's left edge
        // expressed in view coordinates.
        if ((drawMode & OUT_LEFT) == OUT_LEFT) {
            int left = getPaddingLeft() - mTargetLeft;
            mLeftTopRect.left = left;
            mLeftTopRect.right = left + btnClickWidth;

            mLeftBottomRect.left = left;
            mLeftBottomRect.right = left + btnClickWidth;
        }

        // For a view laid out unscaled around the target, this expression equals the parent's
        // right edge in view coordinates. The right handles end there.
        if ((drawMode & OUT_RIGHT) == OUT_RIGHT) {
            int right = w - getPaddingRight() - (mTargetLeft + mTargetWidth) + getParentWidth();
            mRightTopRect.right = right;
            mRightTopRect.left = right - btnClickWidth;

            mRightBottomRect.right = right;
            mRightBottomRect.left = right - btnClickWidth;
        }

        // The bottom counterpart of the right case: the bottom handles end at the parent's bottom
        // edge in view coordinates.
        if ((drawMode & OUT_BOTTOM) == OUT_BOTTOM) {
            int bottom = h - getPaddingBottom() - (mTargetTop + mTargetHeight) + getParentHeight();
            mLeftBottomRect.bottom = bottom;
            mLeftBottomRect.top = bottom - btnClickWidth;

            mRightBottomRect.bottom = bottom;
            mRightBottomRect.top = bottom - btnClickWidth;
        }

        // When the content is shorter than two handles, the bottom handles are pushed down and the
        // top handles up so they do not overlap. At density 2 with btnClickWidth 80 and height 60,
        // each moves by 50px.
        if (height < btnClickWidth * 2) {
            mRightBottomRect.offset(0, btnClickWidth - height / 2);
        }
        // The same spreading applies horizontally when the content is narrower than a handle:
        // right handles move right and left handles move left by half the shortfall.
        if (width < mRightBottomRect.width()) {
            mRightBottomRect.offset(mRightBottomRect.width() / 2 - width / 2, 0);
        }

        if (height < btnClickWidth * 2) {
            mRightTopRect.offset(0, -btnClickWidth + height / 2);
        }
        if (width < mRightTopRect.width()) {
            mRightTopRect.offset(mRightTopRect.width() / 2 - width / 2, 0);
        }
        if (height < btnClickWidth * 2) {
            mLeftBottomRect.offset(0, btnClickWidth - height / 2);
        }
        if (width < mLeftBottomRect.width()) {
            mLeftBottomRect.offset(-mLeftBottomRect.width() / 2 + width / 2, 0);
        }
        if (height < btnClickWidth * 2) {
            mLeftTopRect.offset(0, -btnClickWidth + height / 2);
        }
        if (width < mLeftTopRect.width()) {
            mLeftTopRect.offset(-mLeftTopRect.width() / 2 + width / 2, 0);
        }

        // Each edge hit rect is centred on the midpoint of its content edge.
        int centerOffset = (int) (mRightRect.width() / 2);
        //右侧边拉伸点
        mRightRect.offsetTo(w - getPaddingRight() - centerOffset, h / 2 - centerOffset);
        //左侧边拉伸点
        mLeftRect.offsetTo(getPaddingLeft() - centerOffset, h / 2 - centerOffset);
        //上
        mTopRect.offsetTo(w / 2 - centerOffset, getPaddingTop() - centerOffset);
        //下
        mBottomRect.offsetTo(w / 2 - centerOffset, h - getPaddingBottom() - centerOffset);
        float rotateWidth = mRotateRect.width();

        // An element without page data is given the selected page, so the data object is modified
        // here. The value 1280 is used only when no page is available at all.
        float pageHeight;
        PageData pageData = ((ElementData) mTargetData).getPageData();
        if (pageData == null) {
            pageData = mEditorController.getSelectedPage();
            ((ElementData) mTargetData).setPageData(pageData);
        }
        if (pageData != null) {
            pageHeight = pageData.getPageHeight();
        } else {
            pageHeight = 1280;
        }

        // The rotate area sits at the bottom centre while the view's bottom lies within the page
        // height, and at the top centre otherwise.
        if (getBottom() <= pageHeight) {
            mRotateRect.bottom = h;
            mRotateRect.top = h - rotateWidth;
            mRotateRect.left = (w - rotateWidth) / 2;
            mRotateRect.right = mRotateRect.left + rotateWidth;
        } else {
            mRotateRect.bottom = rotateWidth;
            mRotateRect.top = 0;
            mRotateRect.left = (w - rotateWidth) / 2;
            mRotateRect.right = mRotateRect.left + rotateWidth;
        }

        // Side bars are centred at half the view height, with a height of min(9dp, content
        // height). Top and bottom bar draw rects are 4dp squares centred on their hit rects.
        float w2 = mRightRectDrawWidth / 2;
        float h2 = Math.min(mRightRectDrawMaxHeight, height);
        h2 /= 2;
        mRightRectDraw.set(mRightRect.centerX() - w2, h / 2 - h2, mRightRect.centerX() + w2, h / 2 + h2);
        mLeftRectDraw.set(mLeftRect.centerX() - w2, h / 2 - h2, mLeftRect.centerX() + w2, h / 2 + h2);
        mTopRectDraw.set(mTopRect.centerX() - w2, mTopRect.centerY() - w2, mTopRect.centerX() + w2, mTopRect.centerY() + w2);
        mBottomRectDraw.set(mBottomRect.centerX() - w2, mBottomRect.centerY() - w2, mBottomRect.centerX() + w2, mBottomRect.centerY() + w2);
        // Drawn icons are the hit rects inset by 10dp on each side, so a 40dp hit square shows a
        // 20dp icon.
        int iconHeight = (int) (mDensity * 10);

        mLeftTopDrawRect.setEmpty();
        mLeftTopDrawRect.set(mLeftTopRect.left + iconHeight, mLeftTopRect.top + iconHeight, mLeftTopRect.right - iconHeight, mLeftTopRect.bottom - iconHeight);

        mRightBottomDrawRect.setEmpty();
        mRightBottomDrawRect.set(mRightBottomRect.left + iconHeight, mRightBottomRect.top + iconHeight, mRightBottomRect.right - iconHeight, mRightBottomRect.bottom - iconHeight);

        mRightTopDrawRect.setEmpty();
        mRightTopDrawRect.set(mRightTopRect.left + iconHeight, mRightTopRect.top + iconHeight, mRightTopRect.right - iconHeight, mRightTopRect.bottom - iconHeight);

        mLeftBottomDrawRect.setEmpty();
        mLeftBottomDrawRect.set(mLeftBottomRect.left + iconHeight, mLeftBottomRect.top + iconHeight, mLeftBottomRect.right - iconHeight, mLeftBottomRect.bottom - iconHeight);

        // The outline rect must follow the new padding and size before the frame is redrawn.
        setDrawRect();
        invalidate();
    }


    private int mTipColor;
    private RectF mTipTextBounds;
    private String mTipText;
    private boolean mSelectBorderVisible;
    private Paint mHighLighPaint;

    /**
     * The outline is the content area: the view bounds minus the padding, which matches the target
     * rectangle as laid out.
     */
    private void setDrawRect() {
        if (mDrawRect == null) {
            mDrawRect = new RectF();
        }
        mDrawRect.setEmpty();
        mDrawRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
    }

    /**
     * Allocated lazily so callers get a usable rect even before the first layout.
     */
    public RectF getDrawRect() {
        if (mDrawRect == null) {
            mDrawRect = new RectF();
        }
        return mDrawRect;
    }

    @Override
    public void layout(int l, int t, int r, int b) {
    }


    private void drawHighLight(Canvas canvas) {
    }

    /**
     * A locked frame gets only a dashed outline in the lock colour. Otherwise the outline is
     * solid, or dashed when grouped, and is framed on both sides by 1px translucent black lines
     * half a stroke away: with a 2px stroke the lines lie 1px outside and 1px inside.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelectBorderVisible()) {
            drawHighLight(canvas);
        }
        mPaint.reset();
        mPaint.setColor(OUTLINE_COLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mStrokeWidth);

        if (isLocked) {
            mPaint.setColor(-3921623);
            mPaint.setPathEffect(mOutlinePathEffect);
            canvas.drawRect(mDrawRect, mPaint);
        } else {
            if (isGrouped) {
                mPaint.setPathEffect(mOutlinePathEffect);
            }
            canvas.drawRect(mDrawRect, mPaint);
            int offsetStroke = (int) ((mStrokeWidth * 1.0 / 2) + 0.5);
            outDraw.setEmpty();
            outDraw.set(mDrawRect.left - offsetStroke, mDrawRect.top - offsetStroke, mDrawRect.right + offsetStroke, mDrawRect.bottom + offsetStroke);
            inDraw.setEmpty();
            inDraw.set(mDrawRect.left + offsetStroke, mDrawRect.top + offsetStroke, mDrawRect.right - offsetStroke, mDrawRect.bottom - offsetStroke);
            mPaint.setStrokeWidth(1);
            mPaint.setColor(0x55_00_00_00);
            canvas.drawRect(outDraw, mPaint);

            canvas.drawRect(inDraw, mPaint);
        }

        // Guide lines are dashed green in the outline's stroke width.
        mRotateLinePaint.setStyle(Paint.Style.STROKE);
        mRotateLinePaint.setColor(0xFF_7E_FF_9A);
        mRotateLinePaint.setStrokeWidth(mStrokeWidth);
        mRotateLinePaint.setPathEffect(mOutlinePathEffect);
        // 视频背景时不绘制操作按钮
        ElementRender render = EditorHelper.get(getContext()).getSelectedRender();
        boolean isVideoBg = render instanceof VideoBgRender;
        if (isVideoBg) {
            return;
        }

        // reset() clears every paint setting, including the text size set in the constructor, so
        // the fill style and smoothing flags are set again.
        mPaint.setPathEffect(null);
        mPaint.reset();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        // The left-top, right-top and right-bottom bitmaps need a scalable, unlocked frame. The
        // left-bottom bitmap is drawn only when the frame is locked.
        if (mLeftTopImage != null) {
            if (mScalable && !isLocked)
                canvas.drawBitmap(mLeftTopImage, null, mLeftTopDrawRect, mPaint);
        }

        if (mRightTopImage != null) {
            if (mScalable && !isLocked)
                canvas.drawBitmap(mRightTopImage, null, mRightTopDrawRect, mPaint);
        }

        if (mLeftBottomImage != null) {
            if (isLocked)
                canvas.drawBitmap(mLeftBottomImage, null, mLeftBottomDrawRect, mPaint);
        }

        if (mRightBottomImage != null) {
            if (mScalable && !isLocked)
                canvas.drawBitmap(mRightBottomImage, null, mRightBottomDrawRect, mPaint);
        }


        // A side bar needs a horizontally scalable, unlocked type, a free page edge on that side
        // and an outline at least minWidth wide.
        if (mHorizonScalable && !isLocked) {
            if (isShowRight && mDrawRect.width() >= minWidth)
                canvas.drawRoundRect(mRightRectDraw, mRightRectDrawWidth, mRightRectDrawWidth, mRightRectPaint);

        }

        if (mHorizonScalable && !isLocked) {
            if (isShowLeft && mDrawRect.width() >= minWidth)
                canvas.drawRoundRect(mLeftRectDraw, mRightRectDrawWidth, mRightRectDrawWidth, mRightRectPaint);
        }

        boolean rotatable = mRotatable;

        // Set by rotateBy while the applied angle differs from the raw one. The lines cross the
        // whole view through its centre.
        if (mDrawRotateLines) {
            mRotateLinePathH.reset();
            mRotateLinePathV.reset();
            mRotateLinePathH.moveTo(0, getHeight() / 2);
            mRotateLinePathH.lineTo(getWidth(), getHeight() / 2);

            mRotateLinePathV.moveTo(getWidth() / 2, 0);
            mRotateLinePathV.lineTo(getWidth() / 2, getHeight());

            canvas.drawPath(mRotateLinePathH, mRotateLinePaint);
            canvas.drawPath(mRotateLinePathV, mRotateLinePaint);
        }

        //提示
        if (!isGrouped && !isLocked) {
            if (mTipsDrawable == null) {
                return;
            }
            if ("ptext".equals(mType) || "pic".equals(mType)) {

                if ("pic".equals(mType)) {
                    String picId = mTargetData.getAttrs().getStr("picid", "");
                    if (picId.endsWith(".gif")) {
                        return;
                    }
                }

                float centerX = mDrawRect.centerX();
                int drawTop = 14;
                mTipsDrawable.setPosition((int) (centerX - mTipsDrawable.getIntrinsicWidth() / 2), drawTop);
                mTipsDrawable.draw(canvas);
            }

        }

    }

    /**
     * Hit-tests local, unrotated view coordinates, and the order of checks decides overlaps. The
     * left-top tap is tested before the video-background early return, so it still works there.
     * Corners are tested before edge bars. As side effects it writes mTouchCorner, isLeft and
     * isTop.
     */
    private int calcSizeMode(int x, int y) {
        // Points outside the view's own bounds hit nothing.
        if (x < 0 || y < 0) {
            return MODE_NONE;
        } else if (x > this.getWidth() || y > this.getHeight()) {
            return MODE_NONE;
        }

        int sizeMode = MODE_NONE;
        if (isLocked) {
            return sizeMode;
        }

        // An element that can be scaled in neither way treats every point, corners included, as
        // the body.
        if (!mScalable && !mHorizonScalable) {
            //固定比例
            sizeMode = MODE_MOVE;
            return sizeMode;
        }
        //左上角
        if (mLeftTopRect.contains(x, y)) {
            mTouchCorner = LEFT_TOP;
            sizeMode = MODE_TAP;
            return sizeMode;
        }
        //视频背景时不响应其余按钮
        ElementRender render = EditorHelper.get(getContext()).getSelectedRender();
        boolean isVideoBg = render instanceof VideoBgRender;
        if (isVideoBg) {
            return sizeMode;
        }
        //右上角
        else if (mRightTopRect.contains(x, y)) {
            // The rotate handle stores this corner id, and the release check compares and reports
            // the same id.
            mTouchCorner = LEFT_BOTTOM;
            sizeMode = MODE_ROTATE;
        }
        //右下角
        else if (mRightBottomRect.contains(x, y)) {
            mTouchCorner = RIGHT_BOTTOM;
            String type = mTargetData.getAttrs().getStr("type");
            // On an "examGroup" the right-bottom handle scales and rotates together, giving mode
            // 3.
            if ("examGroup".equals(type)) {
                sizeMode = MODE_SIZE | MODE_ROTATE;
                return sizeMode;
            }

            sizeMode = MODE_SIZE;
        }
        //右边缩放比例
        else if (mRightRect.contains(x, y) && mHorizonScalable && isShowRight) {
            isLeft = false;
            sizeMode = MODE_HOR_SIZE;
        } else if (mLeftRect.contains(x, y) && mHorizonScalable && isShowLeft) {
            isLeft = true;
            sizeMode = MODE_HOR_SIZE;
        } else if (mTopRect.contains(x, y) && mVerticalScalable) {
            isTop = true;
            sizeMode = MODE_V_SIZE;
        } else if (mBottomRect.contains(x, y) && mVerticalScalable) {
            isTop = false;
            sizeMode = MODE_V_SIZE;
        } else {
            mTouchCorner = 0;
            sizeMode = MODE_MOVE;
        }
        return sizeMode;
    }

    /**
     * Returns 0 when there is no parent, so the edge calculations then see a zero-sized parent.
     */
    private int getParentWidth() {
        View parent = (View) getParent();
        if (parent == null) {
            return 0;
        }
        return parent.getWidth();
    }
    private int getParentHeight() {
        View parent = (View) getParent();
        if (parent == null) {
            return 0;
        }
        return parent.getHeight();
    }

    public float getLastMotionX() {
        return mLastMotionX;
    }

    public float getLastMotionY() {
        return mLastMotionY;
    }



    private int mDownLeft;
    private int mDownTop;
    private long mDownTime;
    private long mLastUpTime;


    /**
     * Gesture maths uses raw screen coordinates, which stay stable while the view rotates and
     * resizes under the finger. Local coordinates are used only for hit testing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are refused when there is no target, when the frame is invisible, when more than
        // two pointers are down or when the element is locked.
        if (mTargetData == null) {
            return false;
        }
        int act = event.getAction();
        if (getVisibility() != VISIBLE) {
            return false;
        }
        if (event.getPointerCount() > 2) {
            return false;
        }

        if (isLocked) {
            return false;
        } else {
            // Stops the parent from intercepting the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        float x = event.getRawX();
        float y = event.getRawY();

        // The second pointer's raw position is read only when two fingers are down.
        boolean has2P = event.getPointerCount() > 1;
        float x1 = 0, y1 = 0;
        if (has2P) {
            x1 = MotionEventUtil.getRawX(event, 1);
            y1 = MotionEventUtil.getRawY(event, 1);
        }

        // getAction() keeps the pointer-index bits, so secondary pointer down and up events match
        // no case and fall through to be consumed.
        switch (act) {
            case MotionEvent.ACTION_MOVE:
                if (mMovable) {
                    //滑动
                    if (isMoveMode()) {
                        moveTo(x - this.mLastMotionX + mDownLeft, y - this.mLastMotionY + mDownTop, false);
                    }
                    if (isRotateMode() || isSizeMode()) {
                        // 双指时不旋转
                        if (isRotateMode() && !has2P) {
                            float angle = angle(x, y, mCenterOnScreenX, mCenterOnScreenY);
                            rotateBy(angle - mDownAngle);
                            mDownAngle = angle;
                        }
                        // Scale is downScale times the current distance over the down distance.
                        // With a down distance of 100, downScale 1 and a current distance of 150,
                        // the new scale is 1.5. With two fingers, the distance between them
                        // replaces the distance to the pivot.
                        if (isSizeMode()) {
                            Log.d(TAG, "touch.move: x, y=" + x + ", " + y + ", " + mCenterOnScreenX + ", " + mCenterOnScreenY);
                            float d = event.getPointerCount() == 1 ? distance(x, y, mCenterOnScreenX, mCenterOnScreenY) : distance(x, y, x1, y1);
                            Log.d(TAG, "touch.move: distance=" + d);
                            float newScale = mDownScale * d / mDownDistance;
                            Log.d(TAG, "touch.move: scale=" + newScale);
                            setScale(newScale);
                        }
                        // Reported after both rotation and scale have been applied, with
                        // end=false.
                        onScaleAndRotate(mScale, getRotation(), false);

                    }
                    // cos of the rotation projects the drag onto the frame's own x axis. Its sign
                    // flips the direction once the frame is turned past 90°.
                    if (isHorSizeMode()) {
                        float radian = getRotation() * (float) (Math.PI / 180);
                        float cos = (float) Math.cos(radian);
                        float sign = Math.signum(cos);


                        // realWidth removes six of the (padding + margin) units from the view
                        // width. This is the width that is compared against mMinScaleWidth.
                        int paddingModify = (mPadding + mMargin) * 6;
                        int realWidth = getWidth() - paddingModify;
                        // 允许误差16px
                        float threshold = mMinScaleWidth + 16;

                        // 达到最小缩放宽度后，不再继续缩小
                        float deltaWidth = isLeft ? (mLastMotionX - x) : (x - mLastMotionX);
                        if (mMinScaleWidth > 0 && realWidth <= threshold && deltaWidth * sign < 0) {
                            return true;
                        }

                        float newScale;
                        // For one finger, the distance to the opposite-edge pivot is signed by cos
                        // and by which side of the pivot the finger is on. Crossing the pivot
                        // gives a value of 0 or less, and that move is ignored.
                        float multiple = isLeft ? (mCenterOnScreenX - x) : (x - mCenterOnScreenX);
                        multiple = Math.signum(multiple) * cos;
                        if (event.getPointerCount() > 1) {
                            newScale = distance(x, y, x1, y1);
                        } else {
                            newScale = distance(x, y, mCenterOnScreenX, mCenterOnScreenY) * multiple;
                        }

                        if (newScale <= 0) {
                            return true;
                        }
                        // The ratio to the previous distance is an increment: going from 200 to
                        // 220 multiplies mHorizonScale by 1.1. mDownDistance is then updated for
                        // the next move.
                        float oldScale = newScale / mDownDistance;
                        onHorizonScale(oldScale, false);
                        mDownDistance = newScale;
                    }
                } else {
                    // Until slop is passed nothing transforms. Once it is, the anchor moves to the
                    // current point and onTouchDown re-reads the baselines, so the transform
                    // starts without a jump. Clearing mTouchCorner keeps the release from counting
                    // as a corner tap.
                    float d = distance(mLastMotionX, mLastMotionY, x, y);
                    //超过touchSlop后开始拖动
                    if (d > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                        mMovable = true;
                        mLastMotionX = x;
                        mLastMotionY = y;
                        mTouchCorner = 0;
                        onTouchDown(x, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_DOWN:
                // A pending single click is cancelled first, so a quick second tap can be
                // recognised as a double tap.
                removeCallbacks(mPerformClick);
                if (mTouchMode != MODE_NONE) {
                    return true;
                }

                mLastMotionX = x;
                mLastMotionY = y;
                mDownTime = System.currentTimeMillis();

                mMovable = false;

                int[] location = {0, 0};

                // getLocationOnScreen reflects the view's rotation, so the rotation is zeroed
                // while the unrotated top-left is read and then restored.
                mCurRotation = getRotation();

                //还原被旋转的view,才能正确getLocationOnScreen，获得正确的中心点
                setRotation(0);
                getLocationOnScreen(location);
                setRotation(mCurRotation);

                // The half size is multiplied by the render scale because the parent draws the
                // frame scaled. A location of (100,200) with a 400x300 view at scale 0.5 gives a
                // centre of (200,275).
                float scale = mEditorController.getRenderScale();
                mCenterOnScreenX = location[0] + scale * getWidth() / 2;
                mCenterOnScreenY = location[1] + scale * getHeight() / 2;
                mCenterParentX = (getRight() + getLeft()) / 2f;
                mCenterParentY = (getBottom() + getTop()) / 2f;

                // A miss returns false, so the remaining events of this gesture are not delivered
                // here.
                mTouchMode = calcSizeMode((int) event.getX(), (int) event.getY());
                if (mTouchMode == MODE_NONE) {
                    return false;
                }
                Lg.d(TAG, "onTouchEvent:x=" + location[0] + ",y=" + location[1] + ", sizeMode=" + mTouchMode);
                onTouchDown(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Lg.d(TAG, "touch.up:sizeMode=" + mTouchMode + ", event.action=" + act);
                if (mTouchMode != MODE_NONE) {
                    // End callbacks are sent before the tap and click checks, which read
                    // mTouchCorner and the timing.
                    completeOptions(x, y);
                    long spend = System.currentTimeMillis() - mDownTime;

                    // A corner counts as tapped only if a second hit test at the release point
                    // lands on the same corner and the press lasted under 800ms.
                    if (mTouchCorner != 0) {
                        int touchCorner = mTouchCorner;
                        calcSizeMode((int) event.getX(), (int) event.getY());
                        if (touchCorner == mTouchCorner) {
                            if (spend < 800) {
                                onTapCorner(mTouchCorner);
                            }
                        }
                    } else if (spend < 400) {
                        //单击：延迟执行点击，以便识别双击
                        if (mTouchMode == MODE_MOVE && distance(mLastMotionX, mLastMotionY, x, y) < mTouchSlop) {
                            postDelayed(mPerformClick, mDoubleClickable ? DOUBLE_CLICK_INTERVAL : 0);
                        }
                        //双击
                        long now = System.currentTimeMillis();
                        if (now - mLastUpTime < DOUBLE_CLICK_INTERVAL) {
                            removeCallbacks(mPerformClick);
                            if (mOnDoubleClickListener != null) {
                                mOnDoubleClickListener.onDoubleClick(this);
                            }
                            mLastUpTime = 0;
                        } else {
                            mLastUpTime = now;
                        }
                    }
                    // Returning to MODE_NONE lets the next ACTION_DOWN hit-test again.
                    mTouchMode = MODE_NONE;
                }
                break;
        }
        return true;
    }

    /**
     * Records each active mode's baseline. For a stretch, the pivot is moved before the distance
     * and angle are measured, so both are taken from the opposite edge.
     */
    private void onTouchDown(float x, float y) {
        if (isMoveMode()) {
            mDownLeft = mTargetLeft;
            mDownTop = mTargetTop;
        }
        if (isSizeMode()) {
            mDownDistance = distance(x, y, mCenterOnScreenX, mCenterOnScreenY);
            mDownScale = mScale;
            // Content bounds in parent coordinates at the start of a size gesture.
            mSelfDownBound.set(getLeft() + getPaddingLeft(), getTop() + getPaddingTop(), getRight() - getPaddingRight(), getBottom() - getPaddingBottom());
        }
        if (isRotateMode()) {
            mDownAngle = angle(x, y, mCenterOnScreenX, mCenterOnScreenY);
        }
        if (isHorSizeMode()) {
            calcHorModeCenter(x, y);
            mDownDistance = distance(x, y, mCenterOnScreenX, mCenterOnScreenY);
            mDownAngle = angle(x, y, mCenterOnScreenX, mCenterOnScreenY);
        }
    }

    public float getDownScale() {
        return mDownScale;
    }

    /**
     * Guide lines are always cleared. If the finger never passed slop, no end callbacks are sent.
     */
    private void completeOptions(float x, float y) {
        setDrawRotateLines(false);
        //移动行为
        if (!mMovable) {
            return;
        }

        if (MODE_MOVE == mTouchMode) {
            moveTo(x - this.mLastMotionX + mDownLeft, y - this.mLastMotionY + mDownTop, true);
        }
        if (isRotateMode() || isSizeMode()) {
            onScaleAndRotate(mScale, getRotation(), true);
        }
        if (isHorSizeMode()) {
            // A factor of 1 leaves the width unchanged. end=true makes onHorizonScale reset the
            // factor and re-read the target.
            onHorizonScale(1f, true);
        }
    }


    @Override
    public boolean performClick() {
        Lg.d(TAG, "performClick");
        return super.performClick();
    }

    /**
     * Places the pivot half the view width, padding included, along the frame's rotated x axis, on
     * the side opposite the grabbed bar. At rotation 0, width 640 and a right-bar touch at x=900,
     * the pivot x is 580. At 90° the offset moves to y instead.
     */
    protected void calcHorModeCenter(float x, float y) {
        double r = getRotation() * Math.PI / 180;
        float width = getWidth() / 2;
        double cos = Math.cos(r);
        double sin = Math.sin(r);
        if (isLeft) {
            //点击左侧按钮，模拟右侧按钮行为
            mCenterOnScreenX = x + (float) (width * cos);
            mCenterOnScreenY = y + (float) (width * sin);
        } else {
            //点击右侧按钮
            mCenterOnScreenX = x - (float) (width * cos);
            mCenterOnScreenY = y - (float) (width * sin);
        }
        Lg.d(TAG, "touch.down: cos" + cos + ",sin=" + sin);
    }

    private boolean isHorSizeMode() {
        return (mTouchMode & MODE_HOR_SIZE) > 0;
    }

    private boolean isVerticalMode() {
        return (mTouchMode & MODE_V_SIZE) > 0;
    }

    private void onTapCorner(int cor) {
        if (mOnCornerTapListener != null) {
            mOnCornerTapListener.onTap(this, cor);
        }
    }

    /**
     * The rotate listener is called before the combined scale-and-rotate listener.
     */
    private void onScaleAndRotate(float scale, float degree, boolean end) {
        if (mOnRotateListener != null) {
            mOnRotateListener.onRotate(this, degree, end);
        }
        if (mOnScaleAndRotateListener != null) {
            mOnScaleAndRotateListener.onScaleAndRotate(this, scale, degree, end);
        }
    }

    /**
     * 累加旋转角度，归一到0~360并按45°对齐
     */
    private void rotateBy(float d) {
        Lg.d(TAG, "rotateBy:" + d);
        mCurRotation += d;
        while (mCurRotation < 0) {
            mCurRotation += 360f;
        }
        if (mCurRotation > 360f) {
            mCurRotation = mCurRotation % 360f;
        }
        mTargetRotate = EditorHelper.rotateAlign(mCurRotation, 45f);
        setRotate(mTargetRotate);
        setDrawRotateLines(mTargetRotate != mCurRotation);
    }

    /**
     * Invalidates so the guide lines appear or disappear at once.
     */
    public void setDrawRotateLines(boolean draw) {
        mDrawRotateLines = draw;
        invalidate();
    }

    private void moveTo(float left, float top, boolean end) {
    }

    /**
     * Does nothing while no flash animator exists. Otherwise the animator runs while the frame is
     * visible and has tip text, and ends when it is hidden.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (mTipFlashAnimator == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (!TextUtils.isEmpty(mTipText)) {
                //画笔颜色改变的动画，循环
                mTipFlashAnimator.start();
            }
        } else {
            if (mTipFlashAnimator.isRunning()) {
                mTipFlashAnimator.end();
            }
        }
    }

    /**
     * Both scale fields take the new value, and the bounds are rebuilt around the target centre,
     * keeping the current horizontal factor.
     */
    public void setScale(float scale) {
        mScale = scale;
        mTargetScale = scale;
        setCardScale(scale, mHorizonScale);
    }

    /**
     * Clamps the resulting width between twice mPadding and the page width. For a 300px target at
     * mScale 1, a factor of 1.1 gives 330, which is accepted as mHorizonScale 1.1 unless the page
     * is narrower. With a 320px page it becomes about 1.067.
     */
    private void onHorizonScale(float scale, boolean end) {
        //限制在 2 * padding 与页面宽度之间
        if (mTargetWidth * scale * mHorizonScale * mScale < mPadding * 2) {
            mHorizonScale = mPadding * 2 / (mScale * mTargetWidth);
        } else if (mTargetWidth * scale * mHorizonScale * mScale > mPageWidth) {
            mHorizonScale = mPageWidth / (mScale * mTargetWidth);
        } else {
            mHorizonScale = mHorizonScale * scale;
        }

        if (mOnHorizonScaleListener != null) {
            mOnHorizonScaleListener.onHorizonScale(this, mHorizonScale, end);
        }

        setHorScale(mHorizonScale);
        // At the end of a stretch the factor returns to 1 and the frame is rebuilt from whatever
        // attributes the target data now holds.
        if (end) {
            //重置
            mHorizonScale = 1;
            attachTo(mTargetData);
        }
    }

    private int getScaledX(float scale, float x) {
        float width = mTargetWidth / 2f;
        int tcx = (int) (mTargetLeft + width);
        float newwidth = width * scale;
        return (int) (tcx - newwidth - getPaddingLeft());
    }

    private int getScaledY(float scale, float y) {
        float height = mTargetHeight / 2f;
        int tcy = (int) (mTargetTop + height);
        float newheight = height * scale;
        return (int) (tcy - newheight - getPaddingTop());
    }

    /**
     * Stretches only horizontally about the target centre, with height following mScale. A target
     * at left 100, width 200, scale 1.5 and mScale 1 spans 50..350 before padding is added. The
     * top edge is not moved.
     */
    private void setHorScale(float scale) {
        mCenterParentX = (mTargetLeft + mTargetWidth / 2);
        mCenterParentY = (mTargetTop + mTargetHeight / 2);
        //中心点左右移动
        float width = mTargetWidth / 2f;
        float toffsetX = width * scale * mScale;
        int newleft = (int) (mCenterParentX - toffsetX);
        int newright = (int) (mCenterParentX + toffsetX);
        setLeft(newleft - getPaddingLeft());
        setRight(newright + getPaddingRight());
        setLayoutHeight((int) (mTargetHeight * mScale));
    }

    /**
     * Scales the target rectangle about its centre, by mScale times horScale in x and by mScale in
     * y, then adds padding. A target at (100,100) sized 200x100 with mScale 2 spans 0..400 by
     * 50..250. A failure while setting bounds logs and detaches the frame.
     */
    private void setCardScale(float scale, float horScale) {
        mCenterParentX = (mTargetLeft + mTargetWidth / 2);
        mCenterParentY = (mTargetTop + mTargetHeight / 2);
        float xscale = mScale * horScale;
        float yscale = mScale;
        float width = mTargetWidth / 2f;
        float height = mTargetHeight / 2f;
        float toffsetX = width * xscale;
        float toffsetY = height * yscale;
        int newleft = (int) (mCenterParentX - toffsetX);
        int newtop = (int) (mCenterParentY - toffsetY);
        int newright = (int) (mCenterParentX + toffsetX);
        int newbottom = (int) (mCenterParentY + toffsetY);

        try {
            setLeft(newleft - getPaddingLeft());
            setRight(newright + getPaddingRight());
            setTop(newtop - getPaddingTop());
            setBottom(newbottom + getPaddingBottom());
        } catch (Exception e) {
            Lg.f(TAG, "setScale", e);
            detach();
        }
    }


    /**
     * The pivot is reset to the current centre before rotating, because the size may have changed
     * since the last rotation.
     */
    public void setRotate(float degree) {
        mTargetRotate = degree;
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        setPivotX(x);
        setPivotY(y);
        setRotation(degree);
    }

    /**
     * The rotate bit alone is not enough: rotation must also be enabled through setRotatable.
     */
    public boolean isRotateMode() {
        return ((mTouchMode & MODE_ROTATE) == MODE_ROTATE) && mRotatable;
    }


    public boolean isMoveMode() {
        return false;
    }


    /**
     * The size bit also requires setScalable(true).
     */
    public boolean isSizeMode() {
        return (MODE_SIZE == (mTouchMode & MODE_SIZE)) && mScalable;
    }

    public OnCornerTapListener getOnCornerTapListener() {
        return mOnCornerTapListener;
    }

    public void setOnCornerTapListener(OnCornerTapListener mOnCornerTapListener) {
        this.mOnCornerTapListener = mOnCornerTapListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mOnDoubleClickListener = listener;
    }

    public OnMoveListener getOnMoveListener() {
        return mOnMoveListener;
    }

    public void setOnMoveListener(OnMoveListener mOnMoveListener) {
        this.mOnMoveListener = mOnMoveListener;
    }

    public OnHorizonScaleListener getOnHorizonScaleListener() {
        return mOnHorizonScaleListener;
    }

    public void setOnHorizonScaleListener(OnHorizonScaleListener mOnHorizonScaleListener) {
        this.mOnHorizonScaleListener = mOnHorizonScaleListener;
    }

    public OnRotateListener getOnRotateListener() {
        return mOnRotateListener;
    }

    public void setOnRotateListener(OnRotateListener mOnRotateListener) {
        this.mOnRotateListener = mOnRotateListener;
    }

    /**
     * A non-null innerChild marks the selection as a grouped child, which changes the outline
     * style and hides the tip.
     */
    public void attachTo(JSONData data, JSONData innerChild) {
        if (innerChild != null) {
            mChildData = innerChild;
            isGrouped = true;
        } else {
            mChildData = null;
            isGrouped = false;
        }
        attachTo(data);
    }

    public void reAttachTo() {
        attachTo(mTargetData);
    }

    /**
     * Switching to different data first calls reset. Null data returns straight after that reset,
     * leaving visibility unchanged.
     */
    public void attachTo(JSONData data) {


        if (mTargetData != data) {
            reset();
        }
        mTargetData = data;
        if (data != null) {
            setVisibility(VISIBLE);
        } else {
            return;
        }
        // The frame is invalidated only when the lock state actually changes.
        boolean isLockOld = isLocked;
        isLocked = data.getAttrs().getBool("layer.isLock", false);
        mType = data.getAttrs().getStr("type");

        mHorizonScalable = ElementTransformConfig.HORIZONTAL_SCALE_TYPE_SET.contains(mType);
        mVerticalScalable = ElementTransformConfig.VERTICAL_SCALE_TYPE_SET.contains(mType);
        DataAttrs attrs = data.getAttrs();
        mTargetRotate = attrs.getFloat("rotate", 0);

        // Without page data on the element, the controller's selected page supplies the page size.
        PageData pageData = ((ElementData) mTargetData).getPageData();
        if (pageData != null) {
            mPageWidth = pageData.getPageWidth();
            mPageHeight = pageData.getPageHeight();
        } else {
            mPageWidth = mEditorController.getSelectedPage().getPageWidth();
            mPageHeight = mEditorController.getSelectedPage().getPageHeight();
        }

        //page
        if (getParent() instanceof H5PageRender) {
            mTargetLeft = (int) (EditorHelper.getLeft(attrs) + (getParentWidth() - mPageWidth) / 2);
            mTargetTop = (int) (EditorHelper.getTop(attrs) + (getParentHeight() - mPageHeight) / 2);
        } else {
            mTargetLeft = (int) (EditorHelper.getLeft(attrs));
            mTargetTop = (int) (EditorHelper.getTop(attrs));
        }
        mTargetWidth = (int) (EditorHelper.getWidth(attrs));
        mTargetHeight = (int) EditorHelper.getHeight(attrs);
        //重置
        mScale = mTargetScale = mTempScale;
        mDoubleClickable = !"examGroup".equals(mType);
        // The bounds are rebuilt before the outline rect is recomputed from the padding.
        syncTarget();
        setDrawRect();
        if (isLocked != isLockOld) invalidate();
    }

    /**
     * 同步mScale，mRotate，TargetLeft，TargetTop
     */
    public void syncTarget() {
        if (mTargetScale != 1) {
            setScale(mTargetScale);
        } else if (mHorizonScale != 1) {
            setHorScale(mHorizonScale);
        } else {
            // setLayoutLeft keeps the current width, and setLayoutWidth then recomputes the right
            // edge from the new left, so this order matters.
            setLayoutLeft(mTargetLeft - getPaddingLeft());
            setLayoutTop(mTargetTop - getPaddingTop());
            setLayoutHeight(mTargetHeight);
            setLayoutWidth(mTargetWidth);
        }
        setRotate(mTargetRotate);
    }

    public float getTargetRotate() {
        return mTargetRotate;
    }

    public float getTargetScale() {
        return mTargetScale;
    }

    public void setTargetScale(float mTargetScale) {
        this.mTargetScale = mTargetScale;
    }

    public int getTargetHeight() {
        return mTargetHeight;
    }

    public void setTargetHeight(int mTargetHeight) {
        this.mTargetHeight = mTargetHeight;
    }


    /**
     * Converts back to page coordinates by removing the offset that centres the page in the
     * parent.
     */
    public int getTargetLeft() {
        return mTargetLeft - (int) ((getParentWidth() - mPageWidth) / 2);
    }

    public void setTargetLeft(int mTargetLeft) {
        this.mTargetLeft = mTargetLeft;
    }

    public int getTargetTop() {
        return mTargetTop;
    }

    public void setTargetTop(int mTargetTop) {
        this.mTargetTop = mTargetTop;
    }

    public int getTargetWidth() {
        return mTargetWidth;
    }

    public void setTargetWidth(int mTargetWidth) {
        this.mTargetWidth = mTargetWidth;
    }

    /**
     * Moves the view horizontally while keeping its current width.
     */
    public void setLayoutLeft(int left) {
        try {
            int width = getWidth();
            setLeft(left);
            setRight(width + left);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Skipped while the view has no window token. Otherwise the view moves vertically and keeps
     * its height.
     */
    public void setLayoutTop(int top) {
        if (getWindowToken() == null) {
            return;
        }
        try {
            int height = getHeight();
            setTop(top);
            setBottom(height + top);
        } catch (Exception e) {
        }

    }

    /**
     * 关联data设为空，重置缩放，重置旋转，不可见
     */
    public void detach() {
        if (MODE_MOVE == mTouchMode) {
            if (mOnMoveListener != null) {
                mOnMoveListener.onMove(this, mTargetLeft, mTargetTop, true);
            }
        }
        if (isRotateMode() || isSizeMode()) {
            onScaleAndRotate(mScale, getRotation(), true);
        }

        if (isHorSizeMode()) {
            onHorizonScale(1f, true);
        }

        mTouchMode = MODE_NONE;
        mTargetData = null;

        mTargetRotate = 0;
        mTargetScale = 1;
        mScale = 1;
        mTempScale = 1;

        setVisibility(GONE);
        isGrouped = false;
        mChildData = null;
        isLocked = false;
    }

    /**
     * Cancels the animator and drops every listener and the target, so the frame stops calling
     * out.
     */
    public void release() {
        if (mTipFlashAnimator != null) {
            mTipFlashAnimator.cancel();
        }
        mOnMoveListener = null;
        mOnRotateListener = null;
        mOnCornerTapListener = null;
        mOnDoubleClickListener = null;
        mOnHorizonScaleListener = null;
        mOnScaleAndRotateListener = null;
        mTargetData = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The right edge is left plus the content width plus both paddings.
     */
    private void setLayoutWidth(int width) {
        int right = getLeft() + width + getPaddingLeft() + getPaddingRight();
        setRight(right);
    }


    /**
     * The bottom edge is top plus the content height plus both paddings.
     */
    public void setLayoutHeight(int height) {
        int bottom = getTop() + height + getPaddingTop() + getPaddingBottom();
        setBottom(bottom);
    }



    public OnScaleAndRotateListener getOnScaleAndRotateListener() {
        return mOnScaleAndRotateListener;
    }

    public void setOnScaleAndRotateListener(OnScaleAndRotateListener listener) {
        this.mOnScaleAndRotateListener = listener;
    }

    /**
     * 移除提示
     */
    public void removeTipText() {
        mTipText = "";
        mTipsDrawable = null;
        if (mTipTextBounds != null) {
            mTipTextBounds.setEmpty();
        }
        invalidate();
    }

    /**
     * Empty or null text is ignored and the current tip is kept. The bounds are measured only when
     * empty: the text width plus 18dp, starting at x 0, with the top raised 8dp above the measured
     * text.
     */
    public void resetTipText(String tip) {
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        mTipText = tip;

        mTipsDrawable = new TipsDrawable(mTipText);
        if (mTipTextBounds == null) {
            mTipTextBounds = new RectF();
        }
        if (mTipTextBounds.isEmpty()) {
            Rect bounds = new Rect();
            mPaint.getTextBounds(mTipText, 0, mTipText.length(), bounds);
            bounds.offsetTo(0, 0);
            bounds.right += ValueUtil.dip2px(18);
            bounds.bottom += ValueUtil.dip2px(0);
            bounds.top -= ValueUtil.dip2px(8);
            mTipTextBounds.set(bounds);
        }
        invalidate();
    }

    /**
     * The text is stored even when empty, and no TipsDrawable is created here, so onDraw's tip
     * drawing is unaffected by this call.
     */
    public void setTipText(String tip) {
        mTipText = tip;
        if (TextUtils.isEmpty(tip)) {
            return;
        }
        if (mTipFlashAnimator != null && getVisibility() == VISIBLE) {
            mTipFlashAnimator.start();
        }
        if (mTipTextBounds == null) {
            mTipTextBounds = new RectF();
        }
        if (mTipTextBounds.isEmpty()) {
            Rect bounds = new Rect();
            mPaint.getTextBounds(mTipText, 0, mTipText.length(), bounds);
            bounds.offsetTo(0, 0);
            bounds.right += ValueUtil.dip2px(18);
            bounds.bottom += ValueUtil.dip2px(0);
            bounds.top -= ValueUtil.dip2px(8);
            mTipTextBounds.set(bounds);
        }
    }

    public int getTipColor() {
        return mTipColor;
    }

    /**
     * Invalidates only when the colour changes.
     */
    public void setTipColor(int tipColor) {
        if (mTipColor != tipColor) {
            mTipColor = tipColor;
            invalidate();
        }
    }

    /**
     * mTargetScale and mTempScale are left unchanged here. attachTo sets both scales from
     * mTempScale right after calling this.
     */
    public void reset() {
        mTouchMode = MODE_NONE;
        mTouchCorner = 0;
        mHorizonScale = 1;
        mScale = 1;
        mDownRotation = 0;
        mTargetRotate = 0;
        mTargetLeft = 0;
        mTargetTop = 0;
        mTargetHeight = 0;
        mTargetWidth = 0;
        isGrouped = false;
        mChildData = null;
        isLocked = false;
    }

    public void setRotatable(boolean rotatable) {
        mRotatable = rotatable;
    }


    public void setScalable(boolean scalable) {
        mScalable = scalable;
    }

    /**
     * While the mode is not MODE_NONE, ACTION_DOWN events are consumed without hit testing.
     */
    public void setTouchMode(int mode) {
        mTouchMode = mode;
    }

    public boolean isSelectBorderVisible() {
        return mSelectBorderVisible;
    }

    /**
     * 设置边框是否可以显示
     *
     * @param selectBorderVisible
     */
    public void setSelectBorderVisible(boolean selectBorderVisible) {
        mSelectBorderVisible = selectBorderVisible;
        invalidate();
    }

    public float getTempScale() {
        return mTempScale;
    }

    /**
     * Applied immediately and kept for the next attachTo.
     */
    public void setTempScale(float mTempScale) {
        this.mTempScale = mTempScale;
        setScale(mTempScale);
    }

    public void setDragBitmap(Bitmap dragBitmap) {
        this.mDragBitmap = dragBitmap;
    }

    /**
     * Zero or less turns the minimum-width check off.
     */
    public void setMinScaleWidth(float minScaleWidth) {
        this.mMinScaleWidth = minScaleWidth;
    }

    /**
     * Returns the live hit rect in view coordinates, which offsetScaleRectBtn updates on each size
     * change.
     */
    public RectF getLeftBottomRect() {
        return mLeftBottomRect;
    }
}
