/*
 * Lets the selected element be dragged with one finger, snapping to the edges of neighbouring
 * elements, and pinch-scaled with two fingers, then records the change as one undo step. On each
 * event onTouch re-reads the selected element, its render and the transform frame from the
 * EditorController. ACTION_DOWN snapshots the element's box, font size and transform attributes;
 * later events work on the mRectF base box and the mOutRect result box. findElementRenders must
 * run at the down so that findElementPoints has sibling and layout rectangles to snap against.
 * findElementPoints also passes its guide points to the parent layout through its tag, which the
 * up clears.
 */
package com.garlanex.components.postereditor.editor.base;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.garlanex.components.CrashReport;
import com.garlanex.components.h5editor.data.ElementGroup;
import com.garlanex.components.h5editor.utils.GroupHelper;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.JSONData;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.history.MultiAttributesChangeAction;
import com.garlanex.components.postereditor.render.ElementRender;
import com.garlanex.components.postereditor.render.view.ElementLayout;
import com.garlanex.components.postereditor.utils.EditorButtonTrackUtils;
import com.garlanex.components.postereditor.utils.gestures.TouchManager;
import com.garlanex.components.postereditor.utils.gestures.Vector2D;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-gesture state in fields, so one instance serves one touch stream at a time; the state
 * is rebuilt at each ACTION_DOWN and partly at each second-finger down.
 */
public class OnRenderDispatchTouchListener implements View.OnTouchListener {

    private static final String TAG = "OnRenderTouchListener";
    private TouchManager mTouchManager;
    private ElementRender mCurrentView;
    private EditorController mEditorController;
    /**
     * Element types whose mScalable flag is set at the down; other types never enter the pinch
     * scaling step.
     */
    public static final HashSet<String> SCALE_TYPE_SET = ElementTransformConfig.SCALE_TYPE_SET;

    /**
     * Types for which mRotatable is set at the down; either flag being true lets a two-finger
     * gesture enter the pinch branch.
     */
    public static final HashSet<String> ROTATE_TYPE_SET = new HashSet<>();

    /**
     * Product of the per-event pinch ratios since the last down or second-finger down; a finger
     * gap going from 200 px to 220 px and then to 242 px gives 1.1 and then 1.21.
     */
    private float mScale = 1f;
    private float mAngle = 0;
    private float mRotate = 0;
    /**
     * Font size read at the down or second-finger down; mOutTextSize is this size times mScale and
     * is written to ftsize when a finger lifts.
     */
    private float mTextSize = 0;
    private float mOutTextSize = 0;
    private Vector2D touchDownPosition = new Vector2D();
    private boolean mMovable;
    private boolean mRotatable;
    private boolean mScalable;
    /**
     * Element box from the attributes at the start of the gesture, the fixed base that
     * setElementScale scales from.
     */
    private RectF mRectF = new RectF();
    /**
     * Working box that drags offset and pinches rewrite; it is laid out onto the element at
     * pointer-up and emptied at up or cancel.
     */
    private RectF mOutRect = new RectF();

    /**
     * Six reused points, one for each edge line compared in findElementPoints (left, centre x,
     * right, top, centre y, bottom), each holding the coordinate where a guide line should be
     * drawn, with 0 meaning none.
     */
    private List<Point> mElementPoints;
    /**
     * Hit rectangles of the sibling renders and of the layout itself, gathered at each down as
     * snap targets.
     */
    private List<Rect> mElementRectList;
    /**
     * Hit rectangle of the selected render, moved along with the drag so that snapping compares
     * view positions.
     */
    private RectF mSelectRect;
    /**
     * System touch slop: a single finger must travel further than this before a drag starts.
     */
    private float mTouchSlop;
    /**
     * Snap distance of 10 scaled by the device scale; an edge this close to a target line pulls
     * the element into line.
     */
    private float mMinDistance;
    /**
     * Smaller distance, 3 scaled by the device scale, under which a guide point is recorded for
     * drawing.
     */
    private float mLinesMinDistance;
    /**
     * Set once the first finger passes the slop in move mode; until then, moves are only consumed.
     */
    private boolean mDragStart;
    /**
     * Set once any pinch step has scaled the element, so a short final movement still records
     * history.
     */
    private boolean mPinched;

    private ElementTransformFrame mResizeFrame;
    /**
     * Transform attributes snapshotted at the down, in EditorHelper's shape; they are the undo
     * side of the history action.
     */
    private Map<Integer, Map<String, Object>> mOldAttrs;

    /**
     * Down time for a locked element, compared at the up to detect a tap shorter than 400 ms.
     */
    private long lastDownTime;

    static {
        ROTATE_TYPE_SET.add("text");
        ROTATE_TYPE_SET.add("ptext");
        ROTATE_TYPE_SET.add("linkButton");
        ROTATE_TYPE_SET.add("btn");
        ROTATE_TYPE_SET.add("pic");
        ROTATE_TYPE_SET.add("video");
        ROTATE_TYPE_SET.add("pshape");
        ROTATE_TYPE_SET.add("countDown");
        ROTATE_TYPE_SET.add("phoneCallButton");
        ROTATE_TYPE_SET.add("examGroup");
    }

    /**
     * Reused by hasSelected, so each call overwrites the rectangle returned by the previous one.
     */
    private Rect mResizeFrameRect;

    /**
     * mCurrentView and mResizeFrame are only set by onTouch, so this returns null before the first
     * touch and whenever the frame is hidden or nothing is selected.
     */
    public Rect hasSelected(){
        ElementData data = mEditorController.getSelectedElement();
        if (data == null || mCurrentView == null||mResizeFrame == null||mResizeFrame.getVisibility() != View.VISIBLE) return null;
        mResizeFrame.getHitRect(mResizeFrameRect);
        return mResizeFrameRect;
    }

    public OnRenderDispatchTouchListener(Context context, EditorController controller) {
        mEditorController = controller;
        mTouchManager = new TouchManager(2);
        mTouchManager.setPointerInterval(0);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinDistance = EditorConfig.sDeviceScale * 10f;
        mLinesMinDistance = EditorConfig.sDeviceScale * 3f;
        mSelectRect = new RectF();
        mElementPoints = new ArrayList<>();
        for (int i=0;i<6;i++) {
            mElementPoints.add(new Point(0,0));
        }
        mResizeFrameRect = new Rect();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ElementData element = mEditorController.getSelectedElement();
        mResizeFrame = mEditorController.getTransformFrame();
        mCurrentView = mEditorController.getSelectedRender();
        // With no selected element, no render or no visible frame there is nothing to transform,
        // so the event is left unconsumed.
        if (element == null || mCurrentView == null || mResizeFrame == null || mResizeFrame.getVisibility() != View.VISIBLE) {
            return false;
        }
        // A locked element is not moved; only a quick tap inside the frame's bottom-left area is
        // handled, and that tap calls lock() on the controller.
        if (element.getAttrs().getBool("layer.isLock", false)){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    lastDownTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long millisPast = System.currentTimeMillis() - lastDownTime;
                    if (millisPast < 400) {
                        float evX = event.getX();
                        float evY = event.getY();
                        Rect resizeFrame = new Rect();
                        mResizeFrame.getHitRect(resizeFrame);
                        // The bottom-left rect is in the frame's own coordinates, so it is offset
                        // by the frame's position in its parent before the event point is tested.
                        RectF lockRect = new RectF(mResizeFrame.getLeftBottomRect());
                        lockRect.offset(resizeFrame.left,resizeFrame.top);
                        boolean contains = lockRect.contains((int) evX,(int) evY);
                        if (contains){
                            mEditorController.lock();
                            EditorButtonTrackUtils.getInstance().setLocking2();
                            return true;
                        }
                    }
                    break;
            }
            return false;
        }
        // Walks up from the render to its layout, frame and group; a missing ancestor ends the
        // handling, and the group's scaleX is passed to TouchManager as its scale.
        ViewGroup layout = (ViewGroup) mCurrentView.getParent();
        if (layout == null) return false;
        ViewGroup frame = (ViewGroup) layout.getParent();
        if (frame == null) return false;
        ViewGroup group = (ViewGroup) frame.getParent();
        if (group == null) return false;
        final DataAttrs attrs = element.getAttrs();
        // Stops the parent chain from intercepting the later events of this gesture.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        try{
            TouchManager touchManager = mTouchManager;
            touchManager.setScale(group.getScaleX());
            touchManager.update(event);
            float x = event.getX();
            float y = event.getY();
            int action = event.getActionMasked();
            final int mode = mResizeFrame.getTouchMode();
            // While a corner handle owns the gesture (any mode other than none or move), this listener
            // ignores the event. ACTION_DOWN still passes through so the state below is reset.
            if(!(mode == ElementTransformFrame.MODE_NONE ||
                    mode == ElementTransformFrame.MODE_MOVE ||
                    action == MotionEvent.ACTION_DOWN)){

                return false;

            }

            boolean isTextType = EditorHelper.isText(attrs.getStr("type"));

            switch (action) {
                // Starts a gesture: the capability flags, base boxes, font size and undo snapshot
                // are all taken here, and beginTransform is paired with endTransform at up or
                // cancel.
                case MotionEvent.ACTION_DOWN:{
                    mDragStart = false;
                    mPinched = false;
                    float rotate = attrs.getFloat("rotate", 0f);
                    mRotatable = testRotate(element);
                    Lg.d(TAG, "action down");
                    Lg.d(TAG, "selected element can rotate : " + mRotatable);
                    mScalable = testScale(element);
                    mMovable = testMove(element);
                    touchDownPosition.set(x, y);
                    float left = EditorHelper.getLeft(attrs);
                    float top = EditorHelper.getTop(attrs);
                    float width = EditorHelper.getWidth(attrs);
                    float height = EditorHelper.getHeight(attrs);
                    setCurrentRectData(mCurrentView,false);
                    mRectF.set(left, top, left + width, top + height);
                    mOutRect.set(mRectF);
                    float textSize = attrs.getFloat("ftsize", EditorConfig.defaultFontSize);
                    mTextSize = mOutTextSize = textSize;
                    mOldAttrs = EditorHelper.getElementTransformAttrs(element);
                    mScale = 1;
                    mAngle = (float) Math.toRadians(rotate);
                    mRotate = rotate;
                    mCurrentView.beginTransform();
                    // Snap targets are gathered once per gesture, before any move reaches
                    // findElementPoints.
                    findElementRenders(mCurrentView);
                    // Returning false leaves the down event to the view's own onTouchEvent.
                    return false;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:{
                    // The mode was read before this event; if a corner handle owned the gesture,
                    // that handle finishes it, and only the guide points stored in the layout tag
                    // are dropped here.
                    if(mode != ElementTransformFrame.MODE_NONE && mode != ElementTransformFrame.MODE_MOVE) {
                        layout.setTag(null);
                        Lg.d(TAG, "四个角的按钮被点击");
                        return false;
                    }
                    mResizeFrame.setSelectBorderVisible(false);
                    mResizeFrame.setDrawRotateLines(false);
                    mCurrentView.endTransform();
                    mRectF.setEmpty();
                    mTextSize = 0;
                    mOutRect.setEmpty();
                    layout.setTag(null);
                    // With no drag started, an element that can neither rotate nor scale has
                    // nothing to record.
                    if (!mDragStart && !mRotatable && !mScalable) {
                        return false;
                    }

                    // Movement under 10 px in total without a pinch counts as a tap, so no undo
                    // step is added.
                    if (!mPinched && touchDownPosition.distance(x, y) < 10) {
                        Lg.d(TAG, "移动范围小于10px");
                        return false;
                    }
                    Log.i("OnRenderTouchListener", "onTouch.up:setElementScale:mOutRect=" + mOutRect);
                    // The visual scale used for text during the pinch is cleared before the
                    // after-state is read.
                    mCurrentView.setScale(1f);
                    mResizeFrame.setTempScale(1f);
                    // After-snapshot; together with mOldAttrs it forms one undoable step covering
                    // every element that EditorHelper.getElements returns.
                    Map<Integer, Map<String, Object>> newAttrs = EditorHelper.getElementTransformAttrs(element);
                    ElementData[] elements = EditorHelper.getElements(element);
                    try {
                        MultiAttributesChangeAction action0 = new MultiAttributesChangeAction(elements,
                                newAttrs, mOldAttrs, element);
                        mEditorController.addHistory(action0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CrashReport.postCatchedException(e);
                    }

                    return true;
                }
                // A second finger rebases the pinch: the current box and font size become the new
                // base and mScale restarts at 1, so any earlier pinch is already held in the
                // attributes.
                case MotionEvent.ACTION_POINTER_DOWN:{

                    mResizeFrame.setSelectBorderVisible(true);
                    float left = EditorHelper.getLeft(attrs);
                    float top = EditorHelper.getTop(attrs);
                    float width = EditorHelper.getWidth(attrs);
                    float height = EditorHelper.getHeight(attrs);
                    setCurrentRectData(mCurrentView,false);
                    mRectF.set(left, top, left + width, top + height);
                    mOutRect.set(mRectF);
                    mTextSize = mOutTextSize = attrs.getFloat("ftsize", EditorConfig.defaultFontSize);
                    mScale = 1;
                    break;
                }
                // Lifting one of two fingers commits the pinch: mOutRect is laid out onto the
                // element, and a text element gets its scaled font size in place of the temporary
                // view scale.
                case MotionEvent.ACTION_POINTER_UP:{
                    if (element instanceof ElementGroup) {
                        ((ElementGroup) element).clearEditorData();
                    }

                    EditorHelper.layoutElement(element, mOutRect);

                    mCurrentView.setScale(1f);
                    mResizeFrame.setTempScale(1f);
                    if (isTextType) {
                        element.setAttribute("ftsize", mOutTextSize);
                    }

                    mResizeFrame.setTouchMode(ElementTransformFrame.MODE_NONE);
                    break;
                }

            }
            // With one finger down the element is dragged, but only after the finger has passed
            // the slop in move mode.
            if(touchManager.getPressCount() == 1) {
                if (!mMovable) {
                    return false;
                }
                if (!mDragStart) {
                    // The event that crosses the slop only starts the drag and rebases the boxes,
                    // and movement begins with the next event; with a slop of 16, a finger moving
                    // from (100,100) to (110,110) covers 14.1 and does nothing, while a move to
                    // (112,112) covers 17.0 and starts the drag.
                    if(action == MotionEvent.ACTION_MOVE
                            && touchDownPosition.distance(x, y) > mTouchSlop
                            && mode == ElementTransformFrame.MODE_MOVE) {
                        mDragStart = true;
                        mResizeFrame.setSelectBorderVisible(true);
                        float left = EditorHelper.getLeft(attrs);
                        float top = EditorHelper.getTop(attrs);
                        float width = EditorHelper.getWidth(attrs);
                        float height = EditorHelper.getHeight(attrs);
                        setCurrentRectData(mCurrentView,false);

                        mRectF.set(left, top, left + width, top + height);
                        mOutRect.set(mRectF);
                        Lg.d(TAG, "select rect = " + mSelectRect);
                        Lg.d(TAG, "out rect = " + mOutRect);
                    }
                    return true;
                }
                // Offset of the first pointer since the previous event; the attribute box and the
                // view box both move by it, so snapping sees where the element would be.
                Vector2D delta = touchManager.moveDelta(0);
                mOutRect.offset(delta.getX(), delta.getY());
                mSelectRect.offset(delta.getX(),delta.getY());
                if (mode != ElementTransformFrame.MODE_NONE && mode != ElementTransformFrame.MODE_MOVE) {
                    setCurrentRectData(mCurrentView,true);
                    findElementPoints(mCurrentView);
                    Lg.d(TAG,"touch,mResizeFrame.touchMode!=NONE,event=" + event);
                    return false;
                } else {
                    // The point is mOutRect's top-left, replaced on each axis by a snapped
                    // position when a target line is close; the element is moved there.
                    Point offsetPoint = findElementPoints(mCurrentView);
                    EditorHelper.moveElement(element, offsetPoint.x, offsetPoint.y);
                    mEditorController.getGuideManager().showRedoGuide();
                }
            }else if ( touchManager.getPressCount() == 2 && (mScalable || mRotatable)) {
                Vector2D current0 = touchManager.getVector(0, 1);
                Vector2D last0 = touchManager.getPreviousVector(0, 1);

                float current = current0.getLength();
                float last = last0.getLength();
                if (last != 0 && mScalable) {
                    float value = current / last;
                    mScale *= value;
                    mPinched = true;
                    setElementScale(mScale,value);
                }
                Lg.d(TAG, "mScale=" + mScale);
                Lg.d(TAG, "angle=" + mRotate);
                // The render's hit rect is read again after scaling so that the guide points
                // follow the new size.
                setCurrentRectData(mCurrentView,true);
                findElementPoints(mCurrentView);
            }
        }catch (Throwable e){
            Log.e("OnRenderTouchListener", "onTouch", e);
        }
        return true;
    }

    private boolean testScale(JSONData element){
        String type = element.getAttrs().getStr("type");
        return SCALE_TYPE_SET.contains(type);
    }

    private boolean testRotate(JSONData element){
        String type = element.getAttrs().getStr("type");
        return ROTATE_TYPE_SET.contains(type);
    }

    /**
     * Elements flagged ismagic cannot be dragged unless their type is pEraser or fingerPrint; all
     * other elements can.
     */
    private boolean testMove(JSONData element){
        boolean isMagic = element.getAttrs().getBool("ismagic", false);
        String type = element.getAttrs().getStr("type");
        return !isMagic || "pEraser".equals(type) || "fingerPrint".equals(type);
    }

    /**
     * Scales the fixed base box mRectF by the accumulated scale into mOutRect; delta is the ratio
     * of this step alone and is used only for groups, whose children are scaled step by step.
     */
    private void setElementScale(float scale,float delta){
        final ElementData element = mEditorController.getSelectedElement();
        final RectF currentRect = new RectF(mOutRect);
        EditorHelper.scaleRect(mRectF, scale, mOutRect);
        // Growth beyond twice the screen width or height is refused by restoring the previous box;
        // on a 1080 px wide screen a box 2200 px wide (more than 2160) at scale 1.05 keeps its old
        // size. Shrinking is never blocked here.
        if ((mOutRect.width() > ScreenUtil.getWidthPixels() * 2 ||
                mOutRect.height() > ScreenUtil.getHeightPixels() * 2) && scale>=1){
            element.getAttrs();
            mOutRect.set(currentRect);
            return;
        }
        // Text is not laid out during the pinch; its font size is computed, for example base 24 at
        // scale 1.5 gives 36, and the view and frame are scaled visually until pointer-up commits
        // it.
        if (EditorHelper.isText(element)) {
            mOutTextSize = mTextSize * scale;
            mCurrentView.setScale(scale);
            mResizeFrame.setTempScale(scale);

        } else {
            // Other elements get the new box at once.
            EditorHelper.layoutElement(element, mOutRect);
            if (element instanceof ElementGroup){
                GroupHelper.scaleGroupBy((ElementGroup) element,delta);
            }
        }
        Log.i("OnRenderTouchListener", "setElementScale:mOutRect=" + mOutRect);
    }

    private boolean isTextElement(JSONData element) {
        DataAttrs attrs = element.getAttrs();
        return "ptext".equals(attrs.getStr("type"));
    }

    /**
     * 统一角度到0->360度范围内
     */
    private static float normalizeRotate(float rotate) {
        if (rotate > 360) {
            rotate %= 360;
        } else if (rotate < 0) {
            rotate = 360 - (-rotate) % 360;
        }
        return rotate;
    }

     /**
      * Copies the render's hit rectangle into mSelectRect; isRender selects the render's own
      * getHitRect() over View.getHitRect(Rect).
      */
     private void setCurrentRectData(ElementRender render,boolean isRender) {
         if (render == null) return;
         if (isRender) {
             Rect hitRect = render.getHitRect();
             mSelectRect.set(hitRect);
         }else {
             Rect hitRect = new Rect();
             render.getHitRect(hitRect);
             mSelectRect.set(hitRect);
         }
    }
    /**
     * Snap targets are the hit rects of all children of the render's ElementLayout plus the
     * layout's own hit rect, minus the selected render's rect so the element does not snap to
     * itself. Every child must be an ElementRender for the cast to hold.
     */
    private void findElementRenders(ElementRender render){
        if (render == null) return;
        // When the parent is not an ElementLayout the method returns early, and the list from the
        // previous gesture is kept.
        if (!(render.getParent() instanceof ElementLayout)) return;
        ElementLayout layout = (ElementLayout) render.getParent();
        if (layout == null) return;
        if (mElementRectList == null) {
            mElementRectList = new ArrayList<>();
        }else {
            mElementRectList.clear();
        }
        for (int i=0;i<layout.getChildCount();i++){
            ElementRender child = (ElementRender) layout.getChildAt(i);
            Rect hitRect = child.getHitRect();
            mElementRectList.add(hitRect);
        }
        Rect layoutRect = new Rect();
        layout.getHitRect(layoutRect);
        mElementRectList.add(layoutRect);
        // List.remove uses Rect.equals, which compares coordinates, so this removes the first rect
        // whose coordinates match the render's.
        mElementRectList.remove(render.getHitRect());
        return ;
    }
    /**
     * Compares the six edge lines of mSelectRect with the same lines of every target, x lines only
     * with x lines and y lines only with y lines, and returns the position that mOutRect's
     * top-left should take.
     */
    private Point findElementPoints(ElementRender render){
        int x = Integer.MAX_VALUE;
        int y = Integer.MAX_VALUE;
        int xOffset = 0;
        int yOffset = 0;
        Point outPoint = new Point((int) mOutRect.left,(int)mOutRect.top);
        if (render == null || mElementRectList == null) return outPoint;
        // Guide points are cleared first so that lines from the previous event disappear.
        for (Point point : mElementPoints) {
            point.set(0,0);
        }

        Lg.d(TAG, "select rect1 = " + mSelectRect);
        Lg.d(TAG, "out rect1 = " + mOutRect);
        float[] current = new float[] { mSelectRect.left, mSelectRect.centerX(), mSelectRect.right, mSelectRect.top, mSelectRect.centerY(), mSelectRect.bottom };

        for (Rect elementRect : mElementRectList) {
            int[] elements = new int[]{elementRect.left,elementRect.centerX(),elementRect.right,elementRect.top,elementRect.centerY(),elementRect.bottom};
            //比较 x 或 y 间距是否 < mLinesMinDistance
            for (int i=0;i<current.length;i++){
                boolean isComparableX = i < 3;
                int length = 3;
                int start = 0;
                // x lines are compared with target indexes 0 to 2, and y lines with indexes 3 to
                // 5.
                if (isComparableX) {

                } else {
                    start = 3;
                    length = elements.length;
                }

                for (int j=start;j<length; j++) {
                    float cur = current[i];
                    int ele = elements[j];
                    // Within mLinesMinDistance, the guide point for this line keeps the smallest
                    // matching coordinate; a value of 0 or below counts as unset.
                    if (Math.abs(cur - ele) < mLinesMinDistance) {
                        Point point = mElementPoints.get(i);
                        if (isComparableX) {
                            if (point.x <= 0 || (ele < point.x)) {
                                point.x = ele;
                            }
                        } else {
                            if (point.y <= 0 || (ele < point.y)) {
                                point.y = ele;
                            }
                        }
                    }
                    // Within mMinDistance, the smallest matching coordinate on each axis wins, and
                    // the offset turns it into a left edge because line i lies i/2 of the width
                    // from the left. With width 100, a right line (i=2) at 297, a target line at
                    // 300 and a device scale of 1, the gap is 3, which is under 10, so xOffset is
                    // 300 - 100 = 200.
                    if (Math.abs(cur - ele) < mMinDistance){
                        if (isComparableX) {
                            if (ele < x){
                                x = ele;
                                xOffset = (int)(x - mSelectRect.width() * (i/2f));
                            }
                        } else {
                            if (ele < y){
                                y = ele;
                                yOffset = (int)(y - mSelectRect.height() * ((i-3)/2f));
                            }
                        }
                    }
                }

            }
        }
        Lg.d(TAG, "select rect2 = " + mSelectRect);
        Lg.d(TAG, "out rect2 = " + mOutRect);
        Lg.d(TAG, "x = " + x + ", y = " + y);
        // A snapped view position is shifted by the gap between mOutRect and mSelectRect so that
        // it lands in mOutRect's coordinates; an axis with no candidate keeps mOutRect's value.
        if (x!= Integer.MAX_VALUE) {
            Lg.d(TAG,"new offset x = " + xOffset);
            Lg.d(TAG,"mOutRect.left - mSelectRect.left = " + (mOutRect.left - mSelectRect.left));
            outPoint.x = (int)(xOffset + (mOutRect.left - mSelectRect.left));
        }
        if (y != Integer.MAX_VALUE) {
            Lg.d(TAG,"new offset y = " + yOffset);
            Lg.d(TAG,"mOutRect.top - mSelectRect.top = " + (mOutRect.top - mSelectRect.top));
            outPoint.y = (int)(yOffset + (mOutRect.top - mSelectRect.top));
        }
        Lg.d(TAG, "select rect3 = " + mSelectRect);
        Lg.d(TAG, "out rect3 = " + mOutRect);

        View layout = (View) render.getParent();
        // The shared point list is passed to the parent layout through its tag, and the up handler
        // sets the tag back to null.
        layout.setTag(mElementPoints);
        return outPoint;

    }
}
