/*
 * Lays out a project's pages inside a PagesLayout and keeps a PageRender child for each added
 * PageData. Page callbacks add renders built by RenderFactory, remove them by view id, look them
 * up, and enable only the active one. selectPage forwards a valid position to onPageSelected. When
 * the parent leaves the height unspecified, onMeasure derives the size from the first page's
 * aspect ratio. If that changes the width, it rescales the project data to the new canvas width
 * and notifies every page.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.render.view.PagesLayout;
import com.garlanex.components.util.system.ScreenUtil;
import com.garlanex.components.util.view.scale.GestureViewBinder;

import java.util.List;

public class ProjectRender extends BaseProjectRender {

    protected PagesLayout mLayout;

    // 水平、垂直方向需要有左右边距预留
    private int padding = 48;

    private GestureViewBinder mGestureViewBinder;

    public ProjectRender(Context context) {
        super(context);
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    @Override
    protected View onCreateView(Context context) {
        // Every page method below reads mLayout, so page renders are children of this layout and
        // not of the project view itself.
        mLayout = new PagesLayout(context);
        return mLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an unspecified height triggers the aspect-ratio sizing; exact or at-most heights go
        // straight to the normal measure.
        if (heightMode == MeasureSpec.UNSPECIFIED) {// 如果高度是auto或something，先计算一遍
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // 水平、垂直方向需要有左右边距预留
            if (getData().getPageCount() > 0) {
                // Example: a 1080 px width spec at density 3 loses 144 px of padding, leaving 936;
                // a 720x1280 first page then gives a ratio of 1.3 and a height of 1664.
                width = width - ScreenUtil.dpToPx(padding);
                float page_height = getData().getPageAt(0).getPageHeight();
                float page_width = getData().getPageAt(0).getPageWidth();
                float page_ratio = (float) width / page_width;
                height = (int) (page_ratio * page_height);

                setMeasuredDimension(width, height);

                for (int i = 0; i < getChildCount(); i++) {
                    View view = getChildAt(i);
                    int ws = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    int hs = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                    // Each child is measured at exactly the size just set for this view.
                    measureChild(view, ws, hs);
                }
                float scale = width / page_width;
                // A scale of 1 means the page width already equals the available width, so the
                // data is not rescaled.
                if (scale == 1.0f) {
                    return;
                }

                EditorConfig.setDeviceWidth(width, page_width);
                getData().setCanvasWidth(width);
                // In the example above the data is scaled by 1.3, and each page is then notified
                // of the change.
                getData().scale(scale);
                for (PageData pd : getData().getPages()) {
                    pd.notifyDataChange();
                }
            }

            // With no pages there is no first-page ratio to use, so only the standard measure
            // runs.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getInitInnerViewWidth(), getInitInnerViewHeight());
        // Centered in the parent FrameLayout at the initial inner view size.
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    @Override
    public void onPageAdded(PageData data, int position) {
        // The project type picks the render class: "poster" gives a PosterPageRender, and anything
        // else gives a plain PageRender.
        PageRender render = RenderFactory.createPage(getContext(), getData().getType());
        if (render.getId() == View.NO_ID)
            render.setId(RenderFactory.generateViewId());
        // Storing the id in the data lets onPageRemoved and findPageRender locate this render
        // again by id.
        data.setViewId(render.getId());
        // Project files are set before the render is attached, because PosterPageRender reads them
        // while drawing and handling touches.
        render.setProjectFiles(getProjectFiles());
        render.setData(data);
        mLayout.addView(render);
        onPageAdd(render);
    }

    @Override
    public void onPageRemoved(PageData data) {
        View render = mLayout.findViewById(data.getViewId());
        mLayout.removeView(render);
    }

    @Override
    public PageRender findPageRender(PageData data) {
        // The id lookup is used whenever an id is stored; if it finds nothing, null is returned
        // without trying the scan below.
        if (data.getViewId() != 0)
            return mLayout.findViewById(data.getViewId());
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            PageRender render = (PageRender) mLayout.getChildAt(i);
            // Matches by object identity, not by equals.
            if (render.getData() == data)
                return render;
        }
        return null;
    }

    @Override
    public PageRender activePage(PageData data) {
        PageRender activePage = null;
        // The matching render is enabled and all others are disabled; with no match every page
        // ends up disabled and null is returned.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            PageRender render = (PageRender) mLayout.getChildAt(i);
            if (render.getData() == data) {
                render.setEnabled(true);
                activePage = render;
            } else
                render.setEnabled(false);
        }
        return activePage;
    }

    @Override
    public void changePage() {

    }

    @Override
    public List<PageRender> getPageRenders() {
        return mLayout.getPageRenders();
    }

    @Override
    public void selectPage(int position) {
        List<PageRender> pages = mLayout.getPageRenders();
        // Out-of-range positions are ignored, and so is any position when there are no pages.
        if (position < 0 || position >= pages.size())
            return;
        PageRender target = pages.get(position);
        onPageSelected(position, target);
    }

}
