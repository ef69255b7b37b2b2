/*
 * PageRender draws one poster page as a FrameLayout container holding two layers: a
 * video-background layer with an element layer stacked on top of it. Before the children it paints
 * a background, which is either a PageBgDrawable (colour, image or texture) or, for ".gif" paths,
 * a GifCropDrawable. After the children it paints a dashed bleed rectangle, a canvas outline and
 * an optional border. Page attributes arrive one name at a time through setupAttribute. setData
 * builds the element renders through RenderFactory and keeps them in step with the data through
 * child-change and video-background listeners. Touches reach the dispatch listener first, then the
 * intercept listener, and double taps go through two GestureDetectors. Snapshots follow the order
 * startSnapshot, snapshot, endSnapshot, and GIF playback is driven by GifPlayEvent posts on RxBus.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.imageloader.ImageLoader;
import com.common.imageloader.gif.GifCropDrawable;
import com.garlanex.components.R;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.postereditor.api.ApiUrl;
import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.GroupData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.model.GifPlayEvent;
import com.garlanex.components.postereditor.render.drawable.PageBgDrawable;
import com.garlanex.components.postereditor.render.view.ElementLayout;
import com.garlanex.components.postereditor.resource.loader.ResourceCallback;
import com.garlanex.components.postereditor.ui.activity.PosterEditorActivity;
import com.garlanex.components.util.AppConfig;
import com.garlanex.components.util.rx.RxBus;
import com.garlanex.components.util.rx.RxUtil;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageRender extends DataRender<PageData> {  
    public static final String TAG ="PageRender";
  
    /**
     * The page listener always receives getInnerView(); the element listener receives the tapped
     * child of the element layer, or null when the tap hit none.
     */
    private OnDoubleClickListener mDoubleClickListener;
    private OnDoubleClickListener mElementDoubleClickListener;
    /**
     * Fed only by the container's touch listener. onDoubleTap returns true even when no listener
     * is set.
     */
    private GestureDetector mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mDoubleClickListener != null) {
                mDoubleClickListener.onDoubleClick(getInnerView());
            }
            return true;
        }
    });

    /**
     * Hit-tests the element layer's children in child order and picks the first whose hit rect
     * contains the tap. For example, a child with hit rect (10,10,110,60) is chosen for a tap at
     * (50,30). The tap point is in element-layer coordinates because the per-child touch listener
     * offsets the event by the child's x and y.
     */
    private GestureDetector mElementGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (mElementLayout == null) return true;
            View target = null;
            for (int i = 0; i < mElementLayout.getChildCount(); i++) {
                View view = mElementLayout.getChildAt(i);
                Rect frame = new Rect();
                view.getHitRect(frame);
                boolean isContain = frame.contains((int)e.getX(), (int)e.getY());
                if (isContain) {
                    target = view;
                    break;
                }
            }
            if (mElementDoubleClickListener != null) {
                mElementDoubleClickListener.onDoubleClick(target);
            }
            return true;
        }
    });

    private View.OnClickListener mOnElementClickListener;
    private View.OnClickListener mOnVideoBgClickListener;
    /**
     * Remembered so that children added later through onChildAdded get the same clickability as
     * those present when the flag was set.
     */
    private boolean mElementClickable = true;
    private boolean mVideoBgClickable = true;
  
    /**
     * While true, dispatchDraw skips draws that run on the main thread.
     */
    private boolean mSnapshotRunning = false;
    private boolean mRendered = false;
  
    /**
     * The pending non-GIF background load. It is cancelled when a new background is set and when
     * the view is detached.
     */
    private AsyncTask mLoadBgTask;
    private Disposable mLoadDefaultBgSubscribe;
    private View.OnTouchListener mOnDispatchTouchListener;

    private FrameLayout mContainerLayout;

    /**
     * The RxBus subscription for GifPlayEvent; a non-null value means this page is subscribed.
     */
    private Disposable mDisposable;
/**
 * Page size in pixels, taken from the "size.width" and "size.height" attributes and truncated to
 * int.
 */
private int mPageWidth;  
    private int mPageHeight;  
    private ElementLayout mVideoBgLayout;
    private ElementLayout mElementLayout;
    private int mIndex;
    protected PageBgDrawable mBgDrawable;
    protected GifCropDrawable mGifBgDrawable;
    /**
     * Selects which background drawable dispatchDraw paints, which one setDrawableBounds resizes
     * and which one verifyDrawable accepts.
     */
    protected boolean isGifBg;
  
    private Paint mBleedPaint;
    /**
     * The inset rectangle computed in onSizeChanged; when it is empty, no bleed line is drawn.
     */
    private Rect mBleedPrintingRect;
    private ImageView mPlayImageView;
    private View.OnTouchListener mOnInterceptTouchListener;
    private float density;
    /**
     * A 1px stroke outline drawn around the whole view on every dispatchDraw.
     */
    private GradientDrawable mCanvasRectLineDrawable;

    public PageRender(Context context) {
        // mContainerLayout is only assigned in onCreateView, so the superclass constructor must
        // have called it and added the container with layout params before the lines below
        // dereference them.
        super(context);
        setBackgroundColor(Color.WHITE);
        mContainerLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mContainerLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 底层 - 视频
        mVideoBgLayout = new ElementLayout(context);
        // The video layer is added first, so the element layer drawn after it sits on top.
        mContainerLayout.addView(mVideoBgLayout , lp);
        // 上层 - 元素
        mElementLayout = new ElementLayout(context);
        mContainerLayout.addView(mElementLayout, lp);
  
        mBgDrawable = new PageBgDrawable();
        // With this view as callback, invalidations from the drawable reach verifyDrawable, which
        // accepts mBgDrawable while isGifBg is false.
        mBgDrawable.setCallback(this);

        // Lets children draw outside this view's bounds.
        setClipChildren(false);

        density = getResources().getDisplayMetrics().density;
        initBleedPaint();
      
        //容器的触摸事件交给手势检测处理双击
        mContainerLayout.setOnTouchListener(new OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              return mGestureDetector.onTouchEvent(event);
          }
      });

        mCanvasRectLineDrawable = new GradientDrawable();
        mCanvasRectLineDrawable.setStroke(1, ContextCompat.getColor(getContext(), R.color.canva_rect_line));

        // Used by the border pass in dispatchDraw; setDrawBorder later replaces or clears
        // mBorderRect.
        mDrawRect = new RectF();
        mBorderRect = new RectF();
    }

    @Override
    protected void onAttachedToWindow() {  
        super.onAttachedToWindow();  
        getLayoutParams().height = mPageHeight;  
        requestLayout();
        if (isGifBg && mDisposable == null) {
            subscribeGifPlay();
        }
    }
  
    @Override
    protected void onDetachedFromWindow() {  
        super.onDetachedFromWindow();  
        if (mLoadBgTask != null) {  
            mLoadBgTask.cancel(true);  
        }  
        if (mDisposable != null) {
            RxUtil.unSubscribe(mDisposable);
            mDisposable = null;
        }
    }  
    
    @Override
    protected View onCreateView(Context context) {
        mContainerLayout = new FrameLayout(context);
        return mContainerLayout;
    }
    @Override
    protected void setupAttribute(String name, DataAttrs value) {
        switch (name) {
            case "size.width":  
                mPageWidth = (int) value.getDimen(name);  
                if (mElementLayout.getLayoutParams() != null) {  
                    mElementLayout.getLayoutParams().width = mPageWidth;  
                    mElementLayout.requestLayout();  
                }
            case "size.height":
                mPageHeight = (int) value.getDimen("size.height", 0);
                setHeight(mPageHeight);
                break;
            case "bgpic":
                String url = value.getStr(name);
                setBackgroundImage(url);
                break;
            case "bgcolor":
                mBgDrawable.setColor(value.getColor(name));  
                break;  
            case "opacity":
                // Opacity is stored as 0..1 and mapped to 0..255; 0.5 becomes 127 after truncating
                // 127.5, and the default of 1 gives 255.
                mBgDrawable.setAlpha((int) (value.getFloat(name, 1) * 255));
                break;
            case "bgpicleft":
            case "bgpictop":
            case "bgpicwidth":
            case "bgpicheight":
                // Any one of the four keys rebuilds the whole source rect from the stored
                // attributes, so the latest values of the other three are used.
                mBgDrawable.setImageRect(getBgSrcRect());
                if(mGifBgDrawable != null){
                    mGifBgDrawable.setImageRect(getBgSrcRect());
                }
                invalidate();
                break;
            case "pageIndex":
                setIndex(value.getInt(name));
                break;
            case "bgpictype":
                // The default is "picture"; any value other than "picture" or "texture" selects
                // the colour type.
                String type = value.getStr(name, "picture");
                if ("picture".equals(type)) {
                    mBgDrawable.setBgType(PageBgDrawable.TYPE_IMAGE);
                } else if ("texture".equals(type)) {
                    mBgDrawable.setBgType(PageBgDrawable.TYPE_TEXTURE);
                } else {
                    mBgDrawable.setBgType(PageBgDrawable.TYPE_COLOR);
                }
                break;
            case "bgpicsize":
                mBgDrawable.setBgPicSize(value.getFloat(name, .5f));
                break;  
        }  
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        boolean result = false;
        if(isGifBg){
            result = (who == mGifBgDrawable);
        }else {
            result = (who == mBgDrawable);
        }
        return super.verifyDrawable(who) || result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        setDrawableBounds();

        if (mBleedPrintingRect == null) {
            mBleedPrintingRect = new Rect();
        }
        mBleedPrintingRect.setEmpty();
        // The page's own bleed is used first, with the project's bleed as the fallback. With no
        // data the value stays 0 and the rectangle stays empty.
        float bleedPrint = getData() == null ? 0f : (int) getData().getBleedPrinting();
        if (bleedPrint == 0f && getData() != null) bleedPrint = getData().getProjectData().getBleedPrinting();
        if (bleedPrint != 0f) {
            // 四舍五入计算出血线位置
            int bleed = (int) (bleedPrint + 0.5);
            mBleedPrintingRect.set(bleed, bleed,
                    w - bleed,
                    h - bleed);
        }

        // 高度变化且不是最后一页时重置scaleX
        if (h != oldh && getScaleX() != 1f && getData() != null && !getData().isLast()) {
            setScaleX(1);
            setPivotX(w / 2);
        }

        // The full view bounds, used as the base for the border inset.
        mDrawRect.set(0, 0, w, h);
    }

    /**
     * 分发前先交给mOnDispatchTouchListener处理，提高优先级
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once the listener consumes an event, the parent is told not to intercept, so the rest of
        // the gesture stays with this page.
        if (mOnDispatchTouchListener != null && mOnDispatchTouchListener.onTouch(this, ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }

    /**
     * The same listener also decides onTouchEvent, so it sees events both while the page is
     * deciding whether to intercept and when the page handles them itself.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getOnInterceptTouchListener() != null) {
            return getOnInterceptTouchListener().onTouch(this, ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 画布的触事件进行拦截
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getOnInterceptTouchListener() != null) {
            return getOnInterceptTouchListener().onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws that run off the main thread, such as a snapshot drawing this view elsewhere, are
        // not skipped.
        if (mSnapshotRunning && Thread.currentThread() == AppConfig.getInstance().getMainThread()) {
            Lg.w(TAG, "dispatchDraw:skip ui thread draw when snapshot running");
            return;
        }

        //是否为gif背景
        if (isGifBg) {  //如果是gif的情况
            if(mGifBgDrawable != null){
                mGifBgDrawable.draw(canvas);
            }
        } else {  
            mBgDrawable.draw(canvas);
        }
      
        super.dispatchDraw(canvas);

        // 绘制出血线（虚线）
        if (mBleedPrintingRect != null && !mBleedPrintingRect.isEmpty()) {
            canvas.drawRect(mBleedPrintingRect, mBleedPaint);
        }
        //绘制画布边框线
        mCanvasRectLineDrawable.setBounds(0 , 0 , getWidth() , getHeight());
        mCanvasRectLineDrawable.draw(canvas);

        //绘制边框(非视频背景）
        if (canvas != null && mDrawRect != null && mBorderPaint != null && isDrawBorder && mBorderRect != null) {
            mBorderRect.setEmpty();
            int diff = ((int) density) * 2;
            mBorderRect.set(mDrawRect.left + diff, mDrawRect.top + diff, mDrawRect.right - diff, mDrawRect.bottom - diff);
            mBorderPaint.setColor(0x33000000);
            mBorderPaint.setStrokeWidth(4 * density);
            canvas.drawRect(mBorderRect, mBorderPaint);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(3 * density);
            diff = ((int) (2 * density));
            mBorderRect.set(mDrawRect.left + diff, mDrawRect.top + diff, mDrawRect.right - diff, mDrawRect.bottom - diff);
            canvas.drawRect(mBorderRect, mBorderPaint);
        }


    }

    /**
     * 开始截图时设置运行标记进入截图模式
     */
    public void startSnapshot() {
        mSnapshotRunning = true;
    }

    /**
     * 用于截图时指定特定的画布区域
     * @param canvas
     * @param hideLogo
     */
    public void snapshot(Canvas canvas, boolean hideLogo) {
        mBgDrawable.setBounds(0, 0, getBGWidth(), getBGHeight());
        mBgDrawable.draw(canvas);
        mContainerLayout.draw(canvas);
    }

    /**
     * 结束截图后清除运行标记并重绘
     */
    public void endSnapshot() {
        // The invalidate repaints the frames that were skipped while the snapshot ran.
        mSnapshotRunning = false;
        invalidate();
    }
    
    @Override
    public void setData(final PageData data) {
        super.setData(data);

        mRendered = data != null;
        if (data == null) {
            mVideoBgLayout.bringToFront();
            mElementLayout.bringToFront();
            return;
        }
      
        data.addOnChildChangeListener(new GroupData.OnChildChangeListener() {
            @Override  
            public void onChildAdded(ElementData child) {
                // createElementRender returns null for an already rendered id, a null type or a
                // type the factory does not handle. In those cases nothing is added.
                ElementRender view = createElementRender(child);
                if (view == null) return;
                mElementLayout.addView(view);
                view.setClickable(mElementClickable);
                view.setOutScreen(false);
            }
          
            @Override  
            public void onChildRemoved(ElementData child) {
                // Looks up the view by id first and falls back to getElement, which matches by
                // data identity.
                int id = child.getViewId();
                View view = mElementLayout.findViewById(id);
                if (view == null) {  
                    view = getElement(child);
                }  
                if (view != null) {  
                    mElementLayout.removeView(view);  
                }  
            }  
          
            @Override  
            public void onOrderChanged(ElementData child, int index) {  
                mElementLayout.invalideChildrenOrder();  
            }  
        }, false);

        // A null video background clears its layer and the play icon. Otherwise a render is added
        // only if its id is not already in the layer, and the play icon is added when it is
        // missing or detached.
        data.setOnVideoBgChangeListener(() -> {
            ElementData videoBg = getData().getVideoBg();
            if (videoBg == null) {
                mVideoBgLayout.removeAllViews();
                if (mPlayImageView != null) {
                    removeView(mPlayImageView);
                }
            } else {
                ElementRender view = createVideoBgRender(videoBg);
                if (view != null) {
                    view.setTag("video_bg");
                    mVideoBgLayout.addView(view);
                    if (mPlayImageView == null || mPlayImageView.getParent() == null) {
                        addPlayIcon(this);
                    }
                }
            }
        });  
        // The video background is rendered before the elements.
        initVideoBg(data);  
        initElements(data);  
      
        mVideoBgLayout.bringToFront();
        mElementLayout.bringToFront();
    }

    private void initBleedPaint() {
        // A 1dp stroke rounded to whole pixels; at density 2.625 that gives 3px. The dash and the
        // gap are both outline_dash long.
        int strokeWidth = (int) (getResources().getDisplayMetrics().density * 1 + 0.5);
        mBleedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBleedPaint.setColor(0xff999999);
        mBleedPaint.setStyle(Paint.Style.STROKE);
        mBleedPaint.setStrokeWidth(strokeWidth);
        float dash_width = getResources().getDimension(R.dimen.outline_dash);
        PathEffect effect = new DashPathEffect(new float[]{dash_width, dash_width}, 1);
        mBleedPaint.setPathEffect(effect);
    }

    /**
     * 重新给Drawable设置区域大小
     */
    public void setDrawableBounds() {
        if(isGifBg){
            if(mGifBgDrawable != null){
                mGifBgDrawable.setBounds(0, 0, getBGWidth(), getBGHeight());
            }
        }else {
            mBgDrawable.setBounds(0, 0, getBGWidth(), getBGHeight());
        }
    }
    /**
     * 页面背景区域宽度
     *
     * @return
     */
    protected int getBGWidth() {
        return getWidth();
    }  
    /**
     * 页面背景区域高度
     *
     * @return
     */
    protected int getBGHeight() {
        return getHeight();
    }
  
    public int getPageHeight() {  
        return mPageHeight;  
    }  
  
    public int getPageWidth() {
        return mPageWidth;
    }  

	public int getIndex() {  
        return mIndex;
    }

    /**
     * Asks the parent to lay out again, but only when this page is attached to a parent.
     */
    public void setIndex(int index) {
        this.mIndex = index;
        if (getParent() != null) {
            getParent().requestLayout();
        }
    }
  
    /**
     * The params are updated whenever they exist, but a relayout is requested only inside
     * PosterEditorActivity. Before attach, the height is applied instead in onAttachedToWindow.
     */
    protected void setHeight(int height) {  
        if (getLayoutParams() != null) {
            getLayoutParams().height = height;
        }
      
        if (getContext() instanceof PosterEditorActivity) {
            requestLayout();
        }
    }
  
    /**
     * Requires non-null data. Missing attributes default to 0 and every edge is truncated; for
     * example, left 10.7, top 20, width 100.6 and height 50 give (10,20,111,70).
     */
    private Rect getBgSrcRect() {  
        DataAttrs attrs = getData().getAttrs();  
      
        float left = attrs.getDimen("bgpicleft", 0);  
        float top = attrs.getDimen("bgpictop", 0);  
        float width = attrs.getDimen("bgpicwidth", 0); 
        float height = attrs.getDimen("bgpicheight", 0);  

        return new Rect((int) left, (int) top, (int) (left + width), (int) (top + height));
    }

    /**
     * 是否在执行截图
     *
     * @return
     */
    public boolean isSnapshotRunning() {
        return mSnapshotRunning;
    }

    /**
     * Any pending bitmap load and the default-background subscription are dropped first, so only
     * the latest call can set the background.
     */
    public void setBackgroundImage(String path) {
        if (mLoadBgTask != null) {
            mLoadBgTask.cancel(true);
            mLoadBgTask = null;
        }
        RxUtil.unSubscribe(mLoadDefaultBgSubscribe);

        // Empty path clears the bitmap and any GIF background.
        if (TextUtils.isEmpty(path)) {
            mBgDrawable.setBitmap(null);
            isGifBg = false;
            if (mGifBgDrawable != null) {
                mGifBgDrawable.stop();
                mGifBgDrawable.setCallback(null);
                mGifBgDrawable = null;
            }
            invalidate();
            return;
        }

        //加载背景
        String url = path ;
        // The check is case-sensitive, so "a.GIF" goes through the bitmap path.
        isGifBg = url.endsWith(".gif");
        if (isGifBg) {  //如果是gif的情况
            ImageLoader.with(getContext())
                    .load(ApiUrl.buildImageUrl(url ,0))
                    .asGif()
                    .into(new CustomTarget<GifCropDrawable>() {
                @Override
                public void onResourceReady(@NonNull GifCropDrawable resource, @Nullable Transition<? super GifCropDrawable> transition) {
                    if(resource == null){
                        return;
                    }
                    // Setting the callback to this lets the GIF's frame invalidations pass
                    // verifyDrawable while isGifBg is true.
                    mGifBgDrawable = resource;
                    mGifBgDrawable.setCallback(PageRender.this);
                    mGifBgDrawable.setImageRect(getBgSrcRect());
                    mGifBgDrawable.setBounds(0, 0, getBGWidth(), getBGHeight());
                    if (mGifBgDrawable.isRunning()) {
                        mGifBgDrawable.start();
                    } else {
                        mGifBgDrawable.stop();
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // This subscribes before the resource arrives; events that come earlier are ignored by
            // the null check in the consumer.
            subscribeGifPlay();
        } else {  
            // Decodes to the canvas width from the data, or to the view width when there is no
            // data.
            mLoadBgTask = getProjectFiles().loadImage(url, getData() == null? getWidth() : getData().getCanvasWidth(), null, new ResourceCallback<Bitmap>() {  
              
                @Override  
                public void onComplete(Bitmap result) {  
                    // The reference is cleared in both callbacks so a finished task is not
                    // cancelled later.
                    mLoadBgTask = null;  
                  
                    if (result == null) {  
                        onBgLoadError();  
                        Lg.e(TAG, "loadResImage error:unknown error");  
                        return;  
                    }  
                  
                    Lg.d(TAG, "loadResImage result:w=" + result.getWidth() + ",h=" + result.getHeight());  
                  
                    mBgDrawable.setBitmap(result);
                    invalidate();  
                }  
              
                @Override  
                public void onError(String msg, int code) {  
                    mLoadBgTask = null;  
                    Lg.e(TAG, "loadResImage error:" + msg);  
                  
                    onBgLoadError();  
                }
            });  
        }  
    }

    /**
     * Replaces any existing subscription and receives events on the main thread. An event for this
     * page's data starts the GIF with the given loop count, and an event for any other page stops
     * it.
     */
    private void subscribeGifPlay() {
            if (mDisposable != null) {
                RxUtil.unSubscribe(mDisposable);
                mDisposable = null;
            }
            mDisposable = RxBus.getInstance().doOnMainThread(GifPlayEvent.class, new Consumer<GifPlayEvent>() {
                @Override
                public void accept(GifPlayEvent event) throws Exception {
                    if (mGifBgDrawable == null) return;
                    if(getData() == event.mParent){
                        mGifBgDrawable.setLoopCount(event.times);
                        mGifBgDrawable.start();
                    }else{
                        mGifBgDrawable.stop();
                    }
                }
            });
    }
  
    private void onBgLoadError() {  
    }  

    /**  
     * 创建视频背景渲染层  
     *  
     * @param data  
     * @return  
     */  
    private ElementRender createVideoBgRender(ElementData data) {
        int id = data.getViewId();
        View view = mVideoBgLayout.findViewById(id);  
        if (view != null) return null;
        ElementRender<ElementData> render = RenderFactory.createVideoBgElement(getContext(), data);
        if (render == null) return null;
        render.setProjectFiles(getProjectFiles());
        render.setData(data);
        render.setOnClickListener(mOnVideoBgClickListener);
        return render;
    }  

    /**
     * Rejects duplicates by view id and rejects a null type before calling the factory. The click
     * listener is set whatever the current clickability.
     */
    private ElementRender<ElementData> createElementRender(ElementData data) {  
        int id = data.getViewId();  
        View view = mElementLayout.findViewById(id);
        if (view != null) {
            Lg.w(TAG, id + " already rendered");
            return null;
        }
        String type = data.getType();
        if (type == null){
            return null;
        }
        ElementRender<ElementData> render = RenderFactory.createElement(getContext(), data);
        if (render == null) return null;
        render.setProjectFiles(getProjectFiles());
        render.setData(data);
        render.setOnClickListener(mOnElementClickListener);
        return render;
    }  
    
    /**
     * Uses findViewById when the data has a positive id; otherwise it scans the direct children of
     * the video layer for the same data instance.
     */
    private ElementRender getVideoBgElement(ElementData data) {  
        if (data == null) return null;
        ElementRender v = null;
        if (data.getViewId() > 0) {
            v = (ElementRender) mVideoBgLayout.findViewById(data.getViewId());  
        } else {
            for (int i = 0; i < mVideoBgLayout.getChildCount(); i++) {  
                ElementRender temp = (ElementRender) mVideoBgLayout.getChildAt(i);  
                if (temp.getData() == data) {
                    v = temp;
                    break;  
                }  
            }  
        }  
        return v;  
    }
    
    /**
     * Searches the element layer first and falls back to the video layer; it returns null when
     * neither holds the data.
     */
    public ElementRender getElement(ElementData data) {  
        if (data == null) return null;
        ElementRender v = null;
        if (data.getViewId() <= 0) {  
            for (int i = 0; i < mElementLayout.getChildCount(); i++) {  
                ElementRender temp = (ElementRender) mElementLayout.getChildAt(i);  
                if (temp.getData() == data) {  
                    v = temp;
                    break;  
                }  
            }  
        } else {
            v = (ElementRender) mElementLayout.findViewById(data.getViewId());  
        }  
      
        if (v == null) {  
            v = getVideoBgElement(data);
        }  
        return v; 
    }
  
    private void initVideoBg(PageData data) {
        ElementData videoBg = data.getVideoBg();
        if (videoBg == null) return;

        // 视频背景
        ElementRender view = createVideoBgRender(videoBg);
        if (view != null) {
            view.setTag("video_bg");
            mVideoBgLayout.addView(view);
            // 视频播放按钮
            addPlayIcon(this);
        }
    }

    /**
     * 视频播放按钮
     * @param parent
     */
    private void addPlayIcon(ViewGroup parent) {
        mPlayImageView = new AppCompatImageView(getContext());
        mPlayImageView.setImageResource(R.mipmap.ic_video_play);
        int size = ScreenUtil.dpToPx(45);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        parent.addView(mPlayImageView, params);
    }

    private void initElements(PageData data) {  
        // Video children are added before content children, and each group is sorted ascending by
        // getIndex in place. As a result, video elements end up beneath content elements in child
        // order.
        List<ElementData> videos = data.getVideoChildren();
        Collections.sort(videos, new Comparator<ElementData>() {

            @Override
            public int compare(ElementData lhs, ElementData rhs) {
                int lIndex = lhs.getIndex();
                int rIndex = rhs.getIndex();
                return lIndex - rIndex;
            }
        });
        for (ElementData el : videos) {
            ElementRender view = createElementRender(el);
            if (view != null) {
                view.setOutScreen(false);
                mElementLayout.addView(view);

            }
        }
        List<ElementData> contents = data.getContentChildren();
        Collections.sort(contents, new Comparator<ElementData>() {

            @Override
            public int compare(ElementData lhs, ElementData rhs) {
                int lIndex = lhs.getIndex();
                int rIndex = rhs.getIndex();
                return lIndex - rIndex;
            }
        });
        for (ElementData el : contents) {
            ElementRender view = createElementRender(el);
            if (view != null) {
                view.setOutScreen(false);
                mElementLayout.addView(view);
            }
        }  
    }  
  
    public ElementLayout getElementLayout() {
        return mElementLayout;
    } 
    
    /**
     * Inside H5EditorActivity the flash runs only when no page_manager_layout exists; in any other
     * context it always runs.
     */
    public void onPageSelected(){
        if(getContext() instanceof  H5EditorActivity){
            View pageManager = ((H5EditorActivity)getContext()).findViewById(R.id.page_manager_layout);
            if(pageManager == null){
                flash(mElementLayout);
            }
        }else{
            flash(mElementLayout);
        }
    }
    /**
     * Recurses into group renders through their inner views; child types other than text, image
     * and group are left alone.
     */
    private void flash(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TextRender) {
                ((TextRender) childAt).startDashFlash();
            } else if (childAt instanceof ImageRender) {
                ((ImageRender) childAt).startDashFlash();
            } else if (childAt instanceof GroupRender) {
                GroupRender groupRender = (GroupRender) childAt;
                flash((ViewGroup) groupRender.getInnerView());
            }
        }
    }

    /**
     * 背景点击控制开关   
     * @param enable
     */
    public void setVideoBgClickable(boolean enable) {
        mVideoBgClickable = enable;
        if (mVideoBgLayout == null) return;
        for (int i = 0; i < mVideoBgLayout.getChildCount(); i++) {
            View v = mVideoBgLayout.getChildAt(i);
            v.setOnClickListener(enable ? mOnVideoBgClickListener : null);
            v.setClickable(enable);
        }
    }

    /**
     * 设计区域元素点击控制开关  
     * @param enable
     */
    public void setElementClickable(boolean enable) {
        mElementClickable = enable;
        if (mElementLayout == null) return;
        for (int i = 0; i < mElementLayout.getChildCount(); i++) {
            View v = mElementLayout.getChildAt(i);
            v.setOnClickListener(enable ? mOnElementClickListener : null);
            v.setClickable(enable);
        }
    }

	public View.OnTouchListener getOnInterceptTouchListener() {
        return mOnInterceptTouchListener;
    }

    /**
     * 用于画布上控制事件的拦截以及优先级
     *
     * @param onInterceptListener
     */
	public void setOnInterceptTouchListener(View.OnTouchListener onInterceptListener) {
        mOnInterceptTouchListener = onInterceptListener;
    }

    /**
     * 设置在事件分发前优先处理的触摸监听
     *
     * @param onDispatchTouchListener
     */
    public void setOnDispatchTouchListener(View.OnTouchListener onDispatchTouchListener) {
        this.mOnDispatchTouchListener = onDispatchTouchListener;
    }
  
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mDoubleClickListener = listener;
    }

    public void setOnVideoBgClickListener(View.OnClickListener listener) {
        // Setting a listener also turns clickability back on for every current video-background
        // child.
        mOnVideoBgClickListener = listener;
        setVideoBgClickable(true);
    }

    public void setOnElementClickListener(View.OnClickListener listener) {
        // Setting a listener also turns clickability back on for every current element.
        mOnElementClickListener = listener;
        setElementClickable(true);
    }

    public void setElementDoubleClickListener(OnDoubleClickListener elementDoubleClickListener) {
        mElementDoubleClickListener = elementDoubleClickListener;
        if (mElementLayout == null) return;
        // Only children present now get the touch listener; elements added later do not. It feeds
        // mElementGestureDetector with the event in element layer coordinates.
        for (int i = 0; i < mElementLayout.getChildCount(); i++) {
            View v = mElementLayout.getChildAt(i);
            v.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A copy is offset so the child keeps its own event. For example, a child at
                    // x=40, y=100 touched at local (10,5) feeds (50,105), which matches the
                    // getHitRect coordinates.
                    MotionEvent ev = MotionEvent.obtain(event);
                    ev.offsetLocation(v.getX(), v.getY());
                    boolean handled = mElementGestureDetector.onTouchEvent(ev);
                    ev.recycle();
                    return handled;
                }
            });
        }
    }

    /**
     * Renders only mBgDrawable into an ARGB_8888 bitmap the size of the background area and
     * returns whether ImageUtils saved it as PNG to the path. A zero width or height makes
     * Bitmap.createBitmap throw.
     */
    public boolean getBgPath(String bgPath) {
        Bitmap bitmap = Bitmap.createBitmap(getBGWidth(), getBGHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        mBgDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        mBgDrawable.draw(canvas);
        canvas.save();
        canvas.restore();
        return ImageUtils.save(bitmap, bgPath, Bitmap.CompressFormat.PNG);
    }


    /**
     * The view passed in may be null when an element double tap hits no child.
     */
    public interface OnDoubleClickListener {
        public void onDoubleClick(View view);
    }


    private Paint mBorderPaint;
    private boolean isDrawBorder;
    protected RectF mDrawRect;
    protected RectF mBorderRect;

    /**
     * 是否绘制边框
     *  @param isDrawBorder 是否绘制
     * @param isVideoBg 是否为视频背景
     */
    public void setDrawBorder(boolean isDrawBorder, boolean isVideoBg) {
        this.isDrawBorder = isDrawBorder;
        if (isDrawBorder && !isVideoBg) {
            if (mBorderPaint != null) return;
            mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            int strokeWidth = (int) (3 * density + 0.5);
            mBorderPaint.setStrokeWidth(strokeWidth);
            mBorderRect = new RectF();
        } else {
            mBorderPaint = null;
            mBorderRect = null;
        }
        invalidate();
    }
}
