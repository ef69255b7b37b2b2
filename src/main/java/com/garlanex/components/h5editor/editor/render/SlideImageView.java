/*
 * Hosts one slide of a slideshow element: an ImageRender filling the view, and a points view sized
 * by the slide count in a strip near the bottom. setData creates both children, so layout and
 * drawing show nothing until it has run. Skew is stored and the parent is invalidated. X and Y
 * rotation are overridden so that on devices matched by RenderFlipUtil.isHuaweiOS7 the flip is
 * drawn through a canvas matrix in dispatchDraw instead of by the view's own rotation.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.garlanex.components.h5editor.data.SlideElementData;
import com.garlanex.components.h5editor.interfaces.IAnimatorSkewX;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.render.ImageRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.utils.log.Lg;
import com.garlanex.components.view.createproject.view.MakaPointsView;

public class SlideImageView extends ViewGroup implements IAnimatorSkewX {
    private static final String TAG = "SlideImageView";

    private int mSize;
    private ImageRender mImageRender;
    private MakaPointsView mPointsView;
    private float mSkewX;
    private RenderFlipUtil mFlipUtil = new RenderFlipUtil();

    public SlideImageView(Context context) {
        super(context);
    }

    public void setData(ProjectFilesManager projectFile, ElementData data, SlideElementData slideElementData) {
        // The number of children in the slide data is passed to the points view as its count.
        mSize = slideElementData.getChildren().size();
        initRender(projectFile, data);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Lg.i(TAG, "onLayout");
        // Both children stay null until setData has run.
        if (mImageRender != null) {
            mImageRender.layout(0, 0, r - l, b - t);
        }
        if (mPointsView != null) {
            int pointWidth = mPointsView.getMeasuredWidth();
            int transX = (r - l - pointWidth) / 2;
            // The points view spans the full width in a strip 7 dp tall ending 30 px above the
            // bottom; with height 500 at 3x density (21 px), it sits at 449–470.
            mPointsView.layout(0, b - t - ScreenUtil.dpToPx(7) - 30, r - l , b - t - 30);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    private void initRender(ProjectFilesManager manager, ElementData data) {
        mImageRender = new ImageRender(getContext());
        mImageRender.setProjectFiles(manager);
        mImageRender.setData(data);
        mImageRender.setClickable(false);
        // Made non-clickable, so the image render itself doesn't take click events.
        addView(mImageRender, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPointsView = new MakaPointsView(getContext());
        mPointsView.addPostions(mSize);
        addView(mPointsView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setSkewX(float skewX) {
        // Only the parent is invalidated; getParent() must be a non-null ViewGroup, or this line
        // throws.
        mSkewX = skewX;
        ((ViewGroup) getParent()).invalidate();
    }

    @Override
    public float getSkewX() {
        return mSkewX;
    }

    @Override
    public void setRotationX(float rotationX) {
        if (RenderFlipUtil.isHuaweiOS7()) {
            // The matrix is computed from the current size, so the view needs a layout first; the
            // view's own rotation property stays unchanged.
            mFlipUtil.setRotateX(rotationX, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationX(rotationX);
        }
    }

    @Override
    public void setRotationY(float rotationY) {
        if (RenderFlipUtil.isHuaweiOS7()) {
            mFlipUtil.setRotateY(rotationY, 0, 0, getWidth(), getHeight());
            invalidate();
        } else {
            super.setRotationY(rotationY);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // save/restore keep the flip matrix scoped to this view's children.
        canvas.save();
        mFlipUtil.draw(canvas);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
