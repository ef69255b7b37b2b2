/*
 * Renders a poster page with a watermark drawn over the page content unless the project hides the
 * logo. Sizing happens in onSizeChanged. A Drawable watermark gets bounds from the page's
 * orientation and spec. Otherwise the bitmap-backed PosterWaterDrawable is scaled by the view
 * width over the project page width. dispatchDraw paints the watermark on screen outside
 * snapshots, while snapshot paints only the Drawable variant. An up or cancel event on the
 * Drawable's bounds opens the purchase prompt instead of reaching the page.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.garlanex.components.R;
import com.garlanex.components.postereditor.editor.EditorController;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.render.drawable.PosterWaterDrawable;
import com.garlanex.components.util.EditorTrackUtil;

public class PosterPageRender extends PageRender {

    public static final int WATER_MASK_MARGIN_PX = 6;//水印边距坐标

    private Drawable mWaterMask; //水印图层
    private PosterWaterDrawable mWaterDrawable;//海报专用水印
    private int mWaterMaskMagin;

    public PosterPageRender(Context context) {
        super(context);
        mWaterDrawable = new PosterWaterDrawable();
        // The watermark bitmap is decoded once per page render, when the render is constructed.
        mWaterDrawable.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.poster_water));//直接new 水印图片
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // During a snapshot the existing watermark bounds and scale are left unchanged.
        if (!isSnapshotRunning()) {
            if (mWaterMask != null) {
                //全屏宽的45像素
                int insetX = (int) ((w * 45.0f) / 750.0f);
                //屏幕宽的95像素
                int insetY = (int) ((w * 95.0f) / 750.0f);
                //原图规则
                float watermarkBaseWidth = 1900.0f;
                float watermarkBaseHeight = 900.0f;
                //水印宽高比
                float watermarkRatior = watermarkBaseWidth / watermarkBaseHeight;
                int width, height;
                // The width comes from the page's shape and the height keeps the 1900:900 ratio. A
                // 720x1280 page gives width 180 and height (int) (180 / 2.11) = 85. A 1280x720
                // page gives width 240 and height 113.
                if (w <= h) {//竖图取宽度的1/4, 横图取高度的1/3
                    width = w / 4;
                    height = (int) (width / watermarkRatior);
                } else {
                    width = h / 3;
                    height = (int) (width / watermarkRatior);
                }
                // 两页、三页海报按高度缩小水印
                if (isTwoPage()) {
                    width = h / 6;
                    height = (int) (width / watermarkRatior);
                } else if (isThreePage()) {
                    width = h / 9;
                    height = (int) (width / watermarkRatior);
                }
                mWaterMask.setBounds(mWaterMaskMagin, 0, mWaterMaskMagin + width, height);
            } else if (mWaterDrawable != null) {
                int pageWidth = EditorHelper.get(getContext()).getProject().getPageWidth();
                // A zero page width falls back to 720 so the scale stays finite; with w = 1080 and
                // a page width of 720 the scale is 1.5.
                if (pageWidth == 0) {
                    pageWidth = 720;
                }
                float scale = (float) (w * 1.0 / pageWidth);
                mWaterDrawable.setScale(scale);
                mWaterDrawable.setBounds(0, 0, w, h);
            }
        }
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so the watermark sits above every child.
        if (!isSnapshotRunning() && !hideLogo()) {
            if (mWaterMask != null) {
                mWaterMask.draw(canvas);
            } else {
                if (mWaterDrawable != null) {
                    mWaterDrawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only the end of a gesture is tested, so down and move events still reach the children
        // normally.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int xlocat = (int) event.getX();
            int ylocat = (int) event.getY();
            if (mWaterMask != null) {
                Rect rect = mWaterMask.getBounds();
                if (!hideLogo() && rect.contains(xlocat, ylocat)) {// 弹价格对显入口
                    EditorController projectFiles = getProjectFiles().getEditorController();
                    projectFiles.getEditorView().showPurchaseLogo("");
                    EditorTrackUtil.editorKeyOperation(projectFiles.getProject(), "点击水印");
                    // Returning true consumes the event, so the page content never receives this
                    // up or cancel.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void snapshot(Canvas canvas, boolean hideLogo) {
        super.snapshot(canvas, hideLogo);
        // A snapshot only gets the watermark when the logo is shown and hideLogo is false;
        // mWaterDrawable is never drawn here.
        if (!hideLogo() && !hideLogo) {
            if (mWaterMask != null) {
                mWaterMask.draw(canvas);
            }
        }
    }

    public Rect getWaterMaskBounds() {
        // Returns an empty Rect rather than null when no Drawable watermark is set, so callers can
        // read the bounds directly.
        return mWaterMask != null ? mWaterMask.getBounds() : new Rect();
    }

    private boolean hideLogo() {
        // Read on every draw, touch and snapshot, so project files must be set before the render
        // is first drawn, and a change to the setting shows on the next redraw.
        return getProjectFiles().getProjectModel().isHideLogo();
    }

    private boolean isTwoPage() {
        // Compared against the spec detail id; isThreePage does the same with 382.
        return 381 == getProjectFiles().getProjectModel().getSpecDetail().getId();
    }

    private boolean isThreePage() {
        return 382 == getProjectFiles().getProjectModel().getSpecDetail().getId();
    }
}
