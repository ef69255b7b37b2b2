/*
 * Shows a bitmap scaled to fit the parent and lets the user paint foreground or background
 * strokes, or drag a green region-of-interest rectangle, in the mode chosen by setDrawType. Each
 * finished stroke is drawn onto cacheBitmap, which starts as a copy of the scaled image. Every
 * move point is also recorded as a Dot carrying the current radius, and callers read these through
 * the list getters. During a drag, a 100x100 crop of the rendered view around the finger goes to
 * the OnMoveListener for a magnifier, and null goes to it to hide the magnifier. setImageBitmap
 * must run before reset, since reset repaints from srcBitmap.
 */
package com.garlanex.opencut.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.garlanex.opencut.bean.Dot;
import com.garlanex.opencut.utils.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 抠图裁剪View提供背景画和前景画、感兴趣区域、点等功能
 */
public class GrabCutView extends AppCompatImageView {
    private static final String TAG = "GrabCutView";
    /**
     * Half the stroke width: the default 15 gives 30-pixel strokes, and each Dot stores the radius
     * in force when it was recorded.
     */
    private int radius = 15;    //画笔半径
    private Paint bgdPaint;     //背景色笔
    private Paint fgdPaint;     //前景色笔
    private Path bgdPath, fgdPath;              //路径
    private Canvas cacheCanvas;                 //缓冲区Canvas
    private Bitmap cacheBitmap, srcBitmap;      //缓冲区Bitmap,原始Bitmap
    /**
     * Filled only on move events, never on the down event; the getters hand out these same lists,
     * so callers see later additions and the clearing done by reset.
     */
    private List<Dot> fgdPointList = new ArrayList<>();
    private List<Dot> bgdPointList = new ArrayList<>();
    private Paint roiPaint;         //ROI
    private RectF roiRect;          //ROI区域
    private DrawType drawType = DrawType.FORE;
    /**
     * Touch positions in view coordinates, truncated to int; moveX and moveY also centre the
     * magnifier crop.
     */
    private int downX, downY, moveX, moveY;
    private OnMoveListener onMoveListener;
    /**
     * Read once at construction and compared with the raw screen X to pick the magnifier side.
     */
    private int screenWidth;

    public GrabCutView(Context context) {
        this(context, null);
    }

    public GrabCutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrabCutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Strokes already drawn into the cache keep their width; the live path and Dots recorded after
     * this call use the new value.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        bgdPaint.setStrokeWidth(radius * 2);
        fgdPaint.setStrokeWidth(radius * 2);

    }

    /**
     * 计算适当Bitmap
     *
     * @param bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        Log.d(TAG, "setImageBitmap: input—bitmap=" + bitmap.getWidth() + "x" + bitmap.getHeight());

        // Sizes come from the parent's current layout, so the view must already sit in a laid-out
        // ViewGroup; a missing parent fails on getWidth.
        ViewGroup parent=(ViewGroup) getParent();
        int parentWidth = parent.getWidth();
        int parentHeight = parent.getHeight();
        int marginHorizontal=0;
        int marginVertical=0;

        //必备条件：长宽比
        float whRatio = (float) bitmap.getHeight() / bitmap.getWidth();
        //先计算一次。最大尺寸
        int[] maxCanvasSize = SizeUtils.getMaxSize(whRatio, parentWidth - marginHorizontal, parentHeight - marginVertical);
        // Index 0 is the width and index 1 the height; the second getMaxSize call is fed this
        // result with the same height-to-width ratio.
        int maxWidth = maxCanvasSize[0];
        int maxHeight = maxCanvasSize[1];

        //实际计算后的最合适宽高
        int[] canvasSize = SizeUtils.getMaxSize(whRatio, maxWidth, maxHeight);
        Log.d(TAG, "setImageBitmap: maxSize=" + maxWidth + "x" + maxHeight);
        Log.d(TAG, "setImageBitmap: calculate-size=" + canvasSize[0] + "x" + canvasSize[1]);

        // Filter false scales without bilinear smoothing; srcBitmap keeps this scaled copy, which
        // reset later repaints from.
        srcBitmap = Bitmap.createScaledBitmap(bitmap, canvasSize[0], canvasSize[1], false);

        Log.d(TAG, "setImageBitmap: final-Bitmap=" + srcBitmap.getWidth() + "x" + srcBitmap.getHeight());
        //初始化缓存Bitmap,Canvas. 注意过程：把原始图绘制到Canvas中就好了，最后整个View的onDraw中绘制缓存
        cacheBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // Replaces the 100x100 placeholder from initView; the cache starts as a copy of the scaled
        // image, and committed strokes are painted over it.
        cacheCanvas = new Canvas(cacheBitmap);
        cacheCanvas.drawBitmap(srcBitmap, 0, 0, null);

        //把缩放后的图设置到ImageView上
        super.setImageBitmap(srcBitmap);

    }


    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public RectF getRoiRect() {
        if (roiRect == null) {
            // Created once and kept until a drag or reset replaces it, so its size is the view's
            // size at that first call.
            roiRect = new RectF(1, 1, getWidth() - 1, getHeight() - 1); //边框离边缘1个像素
        }
        return roiRect;
    }

    private void initView() {
        screenWidth = ScreenUtils.getScreenWidth();
        //感兴趣区域画笔
        roiPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        roiPaint.setColor(Color.GREEN);
        roiPaint.setStyle(Paint.Style.STROKE);
        roiPaint.setStrokeWidth(4);

        //背景色笔
        bgdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgdPaint.setStrokeJoin(Paint.Join.ROUND);
        bgdPaint.setStrokeCap(Paint.Cap.ROUND);
        bgdPaint.setStyle(Paint.Style.STROKE);
        bgdPaint.setColor(0x7FFF4444);
        bgdPaint.setStrokeWidth(radius * 2);

        //前景色笔
        fgdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fgdPaint.setStrokeJoin(Paint.Join.ROUND);
        fgdPaint.setStrokeCap(Paint.Cap.ROUND);
        fgdPaint.setStyle(Paint.Style.STROKE);
        fgdPaint.setColor(0x7F1C88FF);
        fgdPaint.setStrokeWidth(radius * 2);


        fgdPath = new Path();
        bgdPath = new Path();
        // Placeholder so that onDraw and an up event have a cache to draw into before
        // setImageBitmap replaces it.
        cacheBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);   //原点初始化
        cacheCanvas = new Canvas(cacheBitmap);

    }
    public List<Dot> getFgdPointList() {
        return fgdPointList;
    }
    public List<Dot> getBgdPointList() {
        return bgdPointList;
    }

    /**
     * Always returns true, so the view keeps receiving the move and up events of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // Fresh paths for each gesture; only one gets the start point, and it is the back
                // path in both BACK and RECT, since anything other than FORE takes the else
                // branch.
                fgdPath = new Path();
                bgdPath = new Path();
                if (drawType == DrawType.FORE) {
                    fgdPath.moveTo(downX, downY);
                } else {
                    bgdPath.moveTo(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                if (drawType == DrawType.RECT) {
                    // Only the right and bottom edges are clamped; moving past the left or top
                    // gives a rectangle outside the view. Edges are sorted after dragging up or
                    // left.
                    if (moveX > getWidth()) moveX = getWidth() - 1;
                    if (moveY > getHeight()) moveY = getHeight() - 1;
                    Log.d(TAG, "ACTION_MOVE: (" + moveX + "," + moveY + ")");
                    // Example: a press at (300,400) dragged to (100,900) in an 800-pixel-tall view
                    // clamps Y to 799 and sorts to left 100, top 400, right 300, bottom 799.
                    roiRect = new RectF(downX, downY, moveX, moveY);
                    roiRect.sort();
                } else {
                    if (drawType == DrawType.FORE) {
                        // One Dot per move event, using the radius at that moment; the down point
                        // itself is not recorded.
                        fgdPointList.add(new Dot(moveX, moveY, radius));
                        fgdPath.lineTo(moveX, moveY);
                    } else {
                        bgdPointList.add(new Dot(moveX, moveY, radius));
                        bgdPath.lineTo(moveX, moveY);
                    }
                }

                // Runs in every mode, including RECT, where getRoiRect now returns the rectangle
                // being dragged.
                getEnlargeBitmap(event.getRawX());
                invalidate();   //更新UI.
                break;
            case MotionEvent.ACTION_UP:
                if (drawType == DrawType.FORE) {
                    // Commits the live stroke into the cache; in RECT mode this takes the else
                    // branch with the back path, which received no lineTo segments.
                    cacheCanvas.drawPath(fgdPath, fgdPaint);
                } else {
                    cacheCanvas.drawPath(bgdPath, bgdPaint);
                }
                fgdPath.reset();
                bgdPath.reset();

                // Passes null so the magnifier hides once the finger lifts.
                getNoEnlargeBitmap();
                invalidate();
                break;

        }
        return true;
    }
    /**
     * 获取放大镜Bitmap
     */
    private void getEnlargeBitmap(float moveRawX) {
        // A 100x100 box centred on the touch point. Example: with the ROI at (1,1,799,799) and a
        // touch at (20,400), the box starts at x -30 and falls outside the ROI; it is shifted to x
        // 1 and ends as (1,350,101,450), which fits.
        int enlargeX = moveX - 50;
        int enlargeY = moveY - 50;
        int enlargeWidth = 100;
        int enlargeHeight = 100;

        //首先判断截屏区域是否在ROI内部，否则继续判断
        if (!getRoiRect().contains(enlargeX, enlargeY, enlargeX + enlargeWidth, enlargeY + enlargeHeight)) {
            //其次判断(moveX,moveY)是否在ROI内部,否就直接返回
            if (!getRoiRect().contains(moveX, moveY)) {
                getNoEnlargeBitmap();
                return;
            }
            //这种情况，截屏区域超出边界,把它移回ROI内部
            if (enlargeX < getRoiRect().left) {
                enlargeX = (int) getRoiRect().left;
            }
            if (enlargeX + enlargeWidth > getRoiRect().right) {
                enlargeX = (int) (getRoiRect().right - enlargeWidth);
            }
            if (enlargeY < getRoiRect().top) {
                enlargeY = (int) getRoiRect().top;
            }
            if (enlargeY + enlargeHeight > getRoiRect().bottom) {
                enlargeY = (int) (getRoiRect().bottom - enlargeHeight);
            }

            if (!getRoiRect().contains(enlargeX, enlargeY, enlargeX + enlargeWidth, enlargeY + enlargeHeight)) {
                getNoEnlargeBitmap();
                return;
            }
        }
        // Crops from a fresh render of the whole view, so the magnifier shows committed strokes,
        // the live path and, in RECT mode, the ROI outline.
        Bitmap viewBitmap = getCurCanvas();
        Bitmap enlargeBitmap = Bitmap.createBitmap(viewBitmap, enlargeX, enlargeY, enlargeWidth, enlargeHeight);

        if (onMoveListener != null) {
            // The flag is true when the finger's raw X lies on the right half of the screen.
            onMoveListener.move(enlargeBitmap, moveRawX > screenWidth / 2f);
        }
    }
    private void getNoEnlargeBitmap() {
        if (onMoveListener != null) {
            // A null bitmap tells the listener there is nothing to show; the flag is fixed at true
            // here.
            onMoveListener.move(null, true);
        }
    }
    /**
     * 获取当前显示的Canvas
     */
    private Bitmap getCurCanvas() {
        // Allocates a view-sized bitmap on each call and renders this view through draw, which
        // runs onDraw below.
        int curCanvasWidth = getWidth();
        int curCanvasHeight = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(curCanvasWidth, curCanvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        canvas.save();
        return bitmap;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The cache is drawn at the view's top-left over what ImageView drew, followed by the live
        // path of the current gesture.
        canvas.drawBitmap(cacheBitmap, 0, 0, null);
        if (!fgdPath.isEmpty()) {
            canvas.drawPath(fgdPath, fgdPaint);
        }
        if (!bgdPath.isEmpty()) {
            canvas.drawPath(bgdPath, bgdPaint);
        }
        // A stored ROI stays after a mode switch but is drawn only while the mode is RECT.
        if (roiRect != null && drawType == DrawType.RECT) {
            canvas.drawRect(roiRect, roiPaint);
        }

    }
    public void reset() {
        roiRect = null;
        // Painting the scaled source over the cache erases committed strokes, so srcBitmap must
        // already be set.
        cacheCanvas.drawBitmap(srcBitmap, 0, 0, null);
        fgdPointList.clear();
        bgdPointList.clear();
        fgdPath.reset();
        bgdPath.reset();
        invalidate();
    }
    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }
    public void setDrawType(DrawType drawType) {
        // Takes effect from the next touch event, and roiRect is kept when leaving RECT.
        this.drawType = drawType;
    }

    /**
     * 三种绘制类型：RECT-感兴趣区间，FORE-前景画,BACK-背景画
     **/
    public enum DrawType {
        RECT,
        BACK,
        FORE
    }

    /**
     * 移动时回调监听
     */
    public interface OnMoveListener {
        /**
         * @param bitmap 处理好的用来显示的放大Bitmap
         * @param left   方向。左还是右
         */
        void move(Bitmap bitmap, boolean left);
    }
}
