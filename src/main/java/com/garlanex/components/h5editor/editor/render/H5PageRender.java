/*
 * Wraps one page's PageRender in a full-size RecyclerView cell and places it horizontally by
 * comparing the cell's position with the pager's current item. It is centered when current, pushed
 * to the left edge when after the current item, and pushed to the right edge when before it.
 * addPage must run first: it creates the page view through RenderFactory, tags it so
 * H5ProjectRender can find it, and registers for the page data's child changes. If the page is
 * last at that time, a narrow hint TextView is added behind the page and the page is shrunk to a
 * tenth of its size. setIsLast(false) removes the hint and restores full scale.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.garlanex.components.postereditor.data.ElementData;
import com.garlanex.components.postereditor.data.GroupData;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.render.RenderFactory;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;

/**
 * 功能: 包含一个 page，最后一页时还包含左侧的提示 tv
 */
public class H5PageRender extends FrameLayout implements View.OnClickListener, GroupData.OnChildChangeListener {

    public static final String TAG = "H5PageRender";
    public static final int BOTTOM_TEXT_COLOR =  0xffffffff;
    private static final int BOTTOM_TEXT_SIZE = 12;
    /**
     * Created in addPage and null before it; onLayout, transformView and setIsLast use it without
     * a null check.
     */
    private PageRender mPageRender;
    private PageData mPageData;
    private boolean mIsSpecial;
    private Context mContext;
    private View mSpecialRender;
    private View.OnClickListener mDeselectElementClickListener;
    private TextView mTextView;
    /**
     * Both position and currentItem default to 0 and are set from outside; onLayout only compares
     * them to choose among the three horizontal placements.
     */
    private int position;
    private int currentItem;

    public H5PageRender(Context context) {
        this(context, null);
    }

    public H5PageRender(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5PageRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    private void init() {
        // RecyclerView layout params filling both directions, so the cell takes its whole item
        // slot.
        RecyclerView.LayoutParams p = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
        setLayoutParams(p);
    }


    public void addPage(ProjectFilesManager projectFilesManager, PageData pageData) {
        this.mPageData = pageData;
        // The special flag is read once here; isSpecial returns this copy, not the live data
        // value.
        this.mIsSpecial = mPageData.isSpecial();
        initPageRender(projectFilesManager);
        checkEraserBottomVisibility();
        mPageData.addOnChildChangeListener(this, false);
    }

    private void initPageRender(ProjectFilesManager fileManager) {

        // The page render type comes from the project's type, so different projects can yield
        // different PageRender subclasses.
        mPageRender = RenderFactory.createPage(getContext(), mPageData.getProjectData().getType());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mPageRender.setLayoutParams(params);
        // An id is generated only when the view has none. It is then written into the page data
        // through setViewId, linking the data to this view.
        if (mPageRender.getId() == NO_ID) {
            mPageRender.setId(RenderFactory.generateViewId());
        }
        mPageData.setViewId(mPageRender.getId());
        mPageRender.setProjectFiles(fileManager);
        mPageRender.setData(mPageData);
        // H5ProjectRender finds the page with findViewWithTag(TAG) while scrolling, so this tag
        // must stay on the page view.
        mPageRender.setTag(TAG);
        addView(mPageRender);
        mTextView = transformView();
        if (mTextView != null) {
            // Index 0 puts the hint first in drawing order, beneath the page view.
            addView(mTextView, 0);
        }
    }

    private TextView transformView () {
        if (isLast()) {
            TextView tv = new TextView(mContext);
            // The 13 dp value is used both as the hint's fixed width and as its left margin.
            int jian = ConvertUtils.dp2px(13f);
            LayoutParams layoutParams = new LayoutParams(jian, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = jian;
            tv.setText("继续左滑将添加新页面");
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xff848da0);
            // The page is shrunk to 10% while the hint is shown; setIsLast(false) sets it back to
            // 1.
            getPageRender().setScaleX(0.1f);
            getPageRender().setScaleY(0.1f);
            return tv;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void checkEraserBottomVisibility() {
        for (ElementData child : mPageData.getContentChildren()) {
            String type = child.getType();
            if ("pEraser".equals(type)) {
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void checkEraserStatus() {
    }

    public PageData getPageData() {
        return mPageData;
    }

    public PageRender getPageRender() {
        return mPageRender;
    }

    public boolean isSpecial() {
        return mIsSpecial;
    }

    public void setBottomIndex(int index) {
    }

    @Override
    public void onChildAdded(ElementData child) {
        checkEraserBottomVisibility();
    }

    @Override
    public void onChildRemoved(ElementData child) {
        checkEraserBottomVisibility();
    }

    @Override
    public void onOrderChanged(ElementData child, int newIndex) {
        setBottomIndex(newIndex);
    }

    public void setDeselectElementListener (View.OnClickListener deselectElementClickListener) {
        mDeselectElementClickListener = deselectElementClickListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = (int) mPageData.getPageWidth();
        int height = mPageRender.getPageHeight();
        // Centers the page vertically; for example, a 1200 px cell with a 1000 px page gives top0
        // = 100.
        int top0 = (getHeight() - height) / 2;
        if (currentItem == position) {
            // Centered horizontally: a 1080 px cell with a 900 px page gives d = 90, so the page
            // spans 90..990.
            int d = (int) ((getWidth() - mPageData.getPageWidth()) / 2.0f);
            mPageRender.layout(d, top0, d + width, top0 + mPageRender.getPageHeight());
        } else if (currentItem < position) {
            // A page after the current one sits at the cell's left edge, and one before it sits at
            // the right edge. These are the end points that H5ProjectRender's scroll offsets slide
            // between.
            mPageRender.layout(0, top0, width, top0 + mPageRender.getPageHeight());
        } else {
            int r1 = getWidth();
            int l1 = r1 - width;
            mPageRender.layout(l1, top0, r1, top0 + mPageRender.getPageHeight());
        }

        if (mTextView != null) {
            // This onLayout does not call super, so the hint's placement comes only from here. It
            // is laid out at its measured size, at its left margin, and centered vertically.
            int measuredWidth = mTextView.getMeasuredWidth();
            int measuredHeight = mTextView.getMeasuredHeight();
            int top1 = (getHeight() - measuredHeight) / 2;
            LayoutParams layoutParams = (LayoutParams) mTextView.getLayoutParams();
            int leftMargin = layoutParams.leftMargin;
            mTextView.layout(leftMargin, top1, leftMargin + measuredWidth, top1 + measuredHeight);
        }

    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setCurrent (int currentItem) {
        this.currentItem = currentItem;
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
    }


    public void setIsLast(boolean isLast) {
        // The flag is stored on PageData first, so isLast reads the new value.
        getPageData().setIsLast(isLast);
        Log.d("pageScale", "_"+isLast+"_"+position);
        // Only clearing the flag changes the view. The hint is created only in addPage, so setting
        // true here updates the data alone.
        if (!isLast) {
            if (mTextView != null) {
                removeView(mTextView);
                mTextView = null;
                getPageRender().setScaleX(1f);
                getPageRender().setScaleY(1f);
            }
        }
    }

    public boolean isLast() {
        return getPageData().isLast();
    }
}
