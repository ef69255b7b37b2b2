/*
 * Base view for one poster element. It keeps the element's position and content size in its own
 * fields and lays itself out from them, taking values from the element data by attribute key.
 * Whenever size changes it re-centres rotation and scale, resizes the draw rectangle and rebuilds
 * the rounded border path. The cached hit rectangle is emptied on geometry changes and refilled on
 * the next read. Between beginTransform and endTransform, a size change drops the shadow bitmap,
 * and endTransform rebuilds it.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.garlanex.components.h5editor.interfaces.IAnimatorSkewX;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.render.view.ElementLayout;
import com.garlanex.components.util.utils.log.Lg;

public abstract class ElementRender<T extends ElementData> extends DataRender<T> {
    public static String TAG = ElementRender.class.getSimpleName();


    /**
     * Content position and size without padding; every layout call adds the padding on both sides
     * to get the frame.
     */
    protected int mLeft;
    protected int mTop;
    protected int mWidth;
    protected int mHeight;
    /**
     * Starts as true, so the first setOutScreen(false) is a real change and reaches
     * onOutScreenChange.
     */
    private boolean mOutScreen = true;
    private float mScale = 1f;
    private int mOpacity;
    /**
     * Hit-rect cache; empty means stale, and getHitRect() refills it from the current frame and
     * transform.
     */
    private Rect mHitRect = new Rect();
    private int mZIndex = -1;
    private boolean mTopClicked;
    private float mSkewX;
    protected float mBorderRadiusPercent;
    protected Path mBorderPath;
    private boolean isDrawBorder;
    private Paint mBorderPaint;
    private boolean mInTransform;
    private static final boolean ENABLE_SHADOW = false;
    private Bitmap mBoxShadow;
    private float mBlurRadiusBase;
    private Paint mPaint;
    private PorterDuffXfermode mXfermode;
    private NinePatch mShadowNinePath;
    private RectF mBoxShadowRect;
    private float mBoxShadowRadius;
    protected float mBorderRadius;
    protected RectF mBorderRect;
    protected RectF mDrawRect;
    private static final boolean DEBUG = EditorConfig.debug;
    private Context mContext;


    public ElementRender(Context context) {
        super(context);
        mContext = context;
        // Software rendering lets Paint.setShadowLayer on the border stroke draw;
        // hardware-accelerated canvases on older API levels only honour shadow layers for text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Holds the current size, which is zero before layout; onSizeChanged resets it to the new
        // size.
        mDrawRect = new RectF(0, 0, getWidth(), getHeight());
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Shadow scale of 30dp in pixels, e.g. density 2 gives 60.
        mBlurRadiusBase = getResources().getDisplayMetrics().density * 30;
        // Lets children draw outside this view's bounds, as a skewed first child can in
        // dispatchDraw.
        setClipChildren(false);
        setClipToPadding(false);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void setupAttribute(String key, DataAttrs attr) {
        switch (key) {
            case "left":
                setLayoutLeft((int) attr.getDimen(key));
                break;
            case "top":
                setLayoutTop((int) attr.getDimen(key));
                break;
            case "w":
                setWidth((int) attr.getDimen(key));
                break;
            case "h":
                // For TextRender instances the "h" attribute is ignored, so their height stays at
                // whatever setHeight last set.
                if (!(this instanceof TextRender)) {
                    setHeight((int) (attr.getDimen(key)));
                }
                break;
            case "index":
                setZIndex(attr.getInt(key));
                break;
            case "opacity":
                // Opacity is read from the element data as a fraction and mapped to 0..255; 0.5
                // gives 127 after the int cast truncates 127.5.
                setOpacity((int) (255 * getData().getOpacity()));
                break;
            case "rotate":
                setRotate(attr.getFloat(key, 0));
                break;
            case "borderradius":
                // The stored fraction is later multiplied by the shorter side, so 100 gives 0.5
                // and a radius of half the shorter side, which is a full capsule.
                setBorderRadiusPercent(attr.getFloat(key, 0) / 200);
                break;
            case "boxshadow":
                // Scales the attribute by the 30dp base; with density 2, a value of 50 gives 50 *
                // 60 / 100 = 30px.
                setBoxShadowRadius(attr.getFloat(key, 0) * mBlurRadiusBase / 100);
                break;
            default:
                break;

        }

    }

    public void setLayoutLeft(int x) {
        mLeft = x;
        // Uses the current top, width and height, so the frame is right only if those were set
        // before this call.
        layout(x, mTop, x + mWidth + getPaddingLeft() + getPaddingRight(), mTop + mHeight + getPaddingTop() + getPaddingBottom());

        mHitRect.setEmpty();

    }

    public void setLayoutTop(int y) {
        mTop = y;
        layout(mLeft, y, mLeft + mWidth + getPaddingLeft() + getPaddingRight(), mTop + mHeight + getPaddingTop() + getPaddingBottom());

        mHitRect.setEmpty();

    }

    public void onLayoutChange(){

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored for this view's own size; it always reports the stored
        // content size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
        //must call
        setHeight(mHeight);
        setWidth(mWidth);

    }


    /**
     * Subclasses override this to put a different value into the layout params than the content
     * height.
     */
    protected int getLayoutParamHeight() {
        return mHeight;
    }

    public void setHeight(int h) {
        if (mHeight == h) {
            return;
        }
        mHeight = h;

        // Moves the bottom edge at once so the frame matches before the next layout pass; with no
        // layout params yet, this is the only effect.
        setBottom(getTop() + mHeight + getPaddingTop() + getPaddingBottom());

        if (getLayoutParams() == null) return;

        getLayoutParams().height = getLayoutParamHeight();
        requestLayout();

    }

    //if user manually init view, for example text view, need call this
    public void setWidth(int w) {
        if (mWidth == w) {
            return;
        }
        mWidth = w;
        // Same pattern as setHeight: the frame's right edge moves at once, then the layout params
        // are updated and a layout is requested.
        setRight(getLeft() + w + getPaddingLeft() + getPaddingRight());

        if (getLayoutParams() == null) return;

        getLayoutParams().width = getLayoutParamWidth();
        requestLayout();

    }

    protected int getLayoutParamWidth() {
        return mWidth;
    }


    public void setSkewX(float skewX) {
        // Only stores the value and redraws the parent; this class's own dispatchDraw reads the
        // skew of its first child, not this field.
        mSkewX = skewX;
        if (getParent() != null) {
            View parent = (View) getParent();
            parent.invalidate();
        }


    }

    public float getSkewX() {
        return mSkewX;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setHeight(mHeight);
        setWidth(mWidth);
    }


    public void setScale(float scale) {
        // The change is checked before the store, because the transform is always re-applied, e.g.
        // from onSizeChanged to re-centre the pivot, but the hook runs only on a new value.
        boolean change = mScale != scale;

        mScale = scale;
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);

        setScaleX(scale);
        setScaleY(scale);

        invalidate();
        mHitRect.setEmpty();

        if (change) {
            onScaleChange(scale);
        }

    }

    protected void onScaleChange(float f) {

    }

    public void setRotate(float rotate) {

        // Rotation is about the centre, so the pivot must follow the current size; onSizeChanged
        // calls this again after a resize.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);

        setRotation(rotate);
        invalidate();
        mHitRect.setEmpty();
    }

    public int getParentHeight() {
        ViewParent parent = getParent();
        // Returns 0 when detached or when the parent is not a ViewGroup.
        if (parent != null && parent instanceof ViewGroup) {
            return ((ViewGroup) parent).getHeight();
        }
        return 0;
    }

    /**
     * Stores 0..255 opacity without calling setAlpha; subclasses apply it through
     * onOpacityChanged.
     */
    public void setOpacity(int alpha) {
        if (mOpacity == alpha) {
            return;
        }
        mOpacity = alpha;

        onOpacityChanged(alpha);


        invalidate();

    }

    /**
     * Override allow change other ui
     */
    protected void onOpacityChanged(int alpha) {
    }

    public int getOpacity() {
        return mOpacity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        View view = getInnerView();
        if (view != null) {
            //自动裁剪
            layoutInnerView(view, w, h);
        }

        // Pivots were set from the old size; re-applying rotation and scale moves them to the new
        // centre.
        if (getRotation() != 0) {
            setRotate(getRotation());
        }

        if (mScale != 1) {
            setScale(mScale);
        }

        mHitRect.setEmpty();

        // The border path is built from the draw rect, so the rect must be updated first.
        mDrawRect.set(0, 0, w, h);
        buildBorderPath();
        // During a transform the shadow bitmap is recycled and dropped instead of rebuilt on every
        // resize; endTransform rebuilds it once.
        if (!isInTransform()) {
            buildBoxShadow();
        } else {
            if (mBoxShadow != null) {
                mBoxShadow.recycle();
            }
            mBoxShadow = null;
        }


    }

    protected void layoutInnerView(View view, int w, int h) {
        view.layout(0, 0, w, h);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        //Draw skew view
        synchronized (this) {

            // A skewable first child is drawn here with the skew about its bottom-left corner. The
            // canvas is restored afterwards, and the remaining children are drawn unskewed.
            boolean skewed = false;
            // Only the first child is checked for skew; later children are always drawn unskewed.
            View inner = getChildAt(0);
            if (inner != null && inner instanceof IAnimatorSkewX && inner.getVisibility() ==
                    View.VISIBLE) {

                float skew = ((IAnimatorSkewX) inner).getSkewX();
                if (skew != 0) {

                    // Skew pivot is the child's bottom-left corner, so its bottom edge stays
                    // fixed: with skew 0.2 and height 100, the top edge shifts 20px left.
                    float pull_off_x = inner.getX();
                    float pull_off_y = inner.getY() + inner.getHeight();

                    canvas.save();
                    canvas.translate(pull_off_x, pull_off_y);
                    canvas.skew(skew, 0);
                    canvas.translate(-pull_off_x, -pull_off_y);

                    drawChild(canvas, inner, getDrawingTime());
                    canvas.restore();
                    skewed = true;
                }

            }

            if (skewed) {
                // Starts at 1 because the first child was already drawn; the
                // visibility-or-animation test matches what default dispatching draws.
                for (int i = 1; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == View.VISIBLE || child.getAnimation() != null) {
                        drawChild(canvas, child, getDrawingTime());
                    }
                }
            } else {
                super.dispatchDraw(canvas);
            }

        }
    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Lg.d(TAG,
                "onVisibilityChanged:" + visibility
        );
    }

    /**
     * 设置view是否超出屏幕
     *
     * @param out
     */


    public void setOutScreen(boolean out) {
        // Repeated calls with the same value do not fire the hook.
        if (mOutScreen == out) {
            return;
        }
        mOutScreen = out;
        onOutScreenChange(out);

    }

    protected void onOutScreenChange(boolean out) {

    }


    public boolean isOutScreen() {
        return mOutScreen;
    }

    public Rect getHitRect() {
        // Returns the shared cached Rect instance, filled lazily after any change that emptied it.
        if (mHitRect.isEmpty()) {
            getHitRect(mHitRect);
        }
        return mHitRect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Lg.d(getClass().getSimpleName(),
                "dispatchTouchEvent:isClickable=" + isClickable()
        );
        // A non-clickable element turns down the whole gesture, so neither it nor its children get
        // the events.
        if (!isClickable()) return false;
        boolean result = super.dispatchTouchEvent(ev);

        return result;
    }

    public boolean isSensitiveOutScreen() {
        return false;
    }

    /**
     * @return a value that represents z index(or sorted order) of element
     */


    public float getZIndex() {
        // Widens the stored int to float; stays -1 until an "index" attribute is applied.
        return mZIndex;
    }

    public void setZIndex(int zIndex) {
        mZIndex = zIndex;
        // The parent is told to re-sort its children when it is an ElementLayout.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent instanceof ElementLayout) {
            ((ElementLayout) parent).invalideChildrenOrder();
        }
        // The redraw is posted only from the main thread; calls from other threads change the
        // value and the order only.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            postInvalidate();
        }
    }

    /**
     * 控制透明度
     *
     * @param alpha 0-255
     */
    @Override
    protected boolean onSetAlpha(int alpha) {
        // Android calls this with alpha 0..255; returning true tells the View that this view
        // applies the alpha itself, so it is routed into setOpacity.
        setOpacity(alpha);
        return true;
    }

    public boolean isTopClicked() {
        return mTopClicked;
    }

    public void setTopClicked(boolean topClicked) {
        mTopClicked = topClicked;

    }

    public void beginTransform() {
        // Only sets the flag; its effect is in onSizeChanged, which skips shadow building while it
        // is set.
        mInTransform = true;
    }

    public void endTransform() {
        // Clears the flag before rebuilding, then redraws with the fresh shadow.
        mInTransform = false;
        buildBoxShadow();
        invalidate();

    }

    public boolean isInTransform() {
        return mInTransform;
    }

    public float getBorderRadiusPercent() {
        return mBorderRadiusPercent;
    }

    public void setBorderRadiusPercent(float borderRadiusPercent) {

        // The exact float comparison skips the rebuild and the hook for an unchanged value.
        if (mBorderRadiusPercent == borderRadiusPercent) return;

        mBorderRadiusPercent = borderRadiusPercent;
        buildBorderPath();
        invalidate();
        onBorderRadiusChanged();

    }

    private void buildBorderPath() {
        if (mBorderPath == null) {
            mBorderPath = new Path();
        }
        mBorderPath.reset();
        // Radius is the fraction times the shorter side, e.g. a 200x100 rect at 0.25 gives 25.
        mBorderRadius = Math.min(mDrawRect.width(), mDrawRect.height()) * mBorderRadiusPercent;
        mBorderPath.addRoundRect(mDrawRect, mBorderRadius, mBorderRadius, Path.Direction.CCW);
    }

    protected void onBorderRadiusChanged() {

    }

    /**
     * Empty here; subclasses build the shadow resources that drawBoxShadow reads.
     */
    protected void buildBoxShadow() {
    }

    public void drawBoxShadow(Canvas canvas) {

        if (mShadowNinePath == null) return;
        if (mBorderPath != null) {
            // The XOR clip combines the current clip with the element's shape, so the shadow is
            // kept off the element's own area.
            canvas.clipPath(mBorderPath, Region.Op.XOR);
        } else {
            canvas.clipRect(getDrawRect(), Region.Op.XOR);
        }

        mShadowNinePath.draw(canvas, mBoxShadowRect);

    }

    public boolean hasBoxShadow() {
        // With ENABLE_SHADOW false this always returns false, whatever the radius.
        return ENABLE_SHADOW && mBoxShadowRadius > 0;
    }

    public void setBoxShadowRadius(float boxShadowRadius) {
        if (mBoxShadowRadius == boxShadowRadius) return;
        mBoxShadowRadius = boxShadowRadius;

        buildBoxShadow();
        invalidate();
    }

    public RectF getDrawRect() {
        return mDrawRect;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        // Nothing is drawn until the border path exists, which needs a size change or a
        // border-radius change first.
        if (canvas == null || mDrawRect == null || mBorderPath == null) return;

        if (mBorderRect != null && isDrawBorder) {
            mBorderRect.setEmpty();
            float density = getResources().getDisplayMetrics().density;
            // Insets one dp on each side to keep the stroke inside the view; density 3 on 300x200
            // gives (3, 3, 297, 197).
            mBorderRect.set(mDrawRect.left + density, mDrawRect.top + density, mDrawRect.right -
                    density, mDrawRect.bottom - density);

            canvas.drawRect(mBorderRect, mBorderPaint);
        }


    }

    /**
     * 设置边框
     */
    public void setDrawBorder(boolean isDraw) {
        isDrawBorder = isDraw;

        boolean videoBg = isVideoBg();

        if (isDrawBorder && !videoBg) {
            // The paint is built only once; later true calls keep it, and a false call or a video
            // background clears it.
            if (mBorderPaint != null) return;
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int color = Color.WHITE;
            mBorderPaint.setColor(color);
            mBorderPaint.setStyle(Paint.Style.STROKE);

            float scale = getResources().getDisplayMetrics().density;
            int shadowRadius = 1;
            // Draws a one-pixel shadow of translucent black around the white stroke.
            mBorderPaint.setShadowLayer(shadowRadius, 0, 0, 0x55000000);
            float strokeWidth = 1 * scale;
            // Rounds the stroke to whole pixels, e.g. density 2.75 gives 3.25, which truncates to
            // 3.
            int strokeWidthInt = (int) (strokeWidth + 0.5);
            mBorderPaint.setStrokeWidth(strokeWidthInt);

            mBorderRect = new RectF();
        } else {
            mBorderPaint = null;
            mBorderRect = null;
        }
        invalidate();

    }

    /**
     * 是否为视频海报背景图，主要用于统一配置选项框与视频背景显示
     */
    public boolean isVideoBg() {
        boolean videoBg = false;
        try {
            // Any exception during the lookup is printed and the element is treated as not a video
            // background.
            videoBg = EditorHelper.get(mContext).getProject().isVideoBg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoBg;
    }


}
