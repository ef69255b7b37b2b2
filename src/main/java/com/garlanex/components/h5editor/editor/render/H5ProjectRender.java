/*
 * Shows a project's pages side by side in a ViewPager fed by H5EditorPageAdapter; clipping is off
 * and the pager is padded so neighbouring pages stay visible. setData must run before the page
 * methods that use the adapter, and it reports page 0 as selected on a later message. While the
 * user swipes, onPageScrolled slides the page views inside the two visible H5PageRender cells
 * between the three placements used by H5PageRender.onLayout. Settling on the last page can append
 * a new page. onMeasure scales the whole project once so the first page fits the space, and the
 * add, remove and select methods keep the adapter and pager in step.
 */
package com.garlanex.components.h5editor.editor.render;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.garlanex.components.R;
import com.garlanex.components.h5editor.AddNewPageTransformer;
import com.garlanex.components.h5editor.ui.activity.H5EditorActivity;
import com.garlanex.components.h5editor.ui.adapter.H5EditorPageAdapter;
import com.garlanex.components.postereditor.EditorConfig;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.base.EditorHelper;
import com.garlanex.components.postereditor.editor.image.AddElementHelper;
import com.garlanex.components.postereditor.render.BaseProjectRender;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.util.system.SystemUtil;
import com.garlanex.components.view.createproject.view.MakaViewPager;

import java.util.List;

public class H5ProjectRender extends BaseProjectRender {
    private static final String TAG = "H5ProjectRender";
    private H5EditorPageAdapter mPageAdapter;

    /**
     * Horizontal padding of the pager: 20 until onCreateView replaces it with 6 dp. onMeasure
     * subtracts it twice from the width.
     */
    int pageMargin = 20;
    /**
     * Used only in onMeasure, where it is also subtracted twice from the available width.
     */
    int pagePadding = SystemUtil.dipToPx(18);
    /**
     * Top padding of the pager, also subtracted from the height in onMeasure.
     */
    int paddingTop = SystemUtil.dipToPx(15);
    private ViewPager mViewPager;
    float mTransformScale = -1f;

    public H5ProjectRender(Context context) {
        super(context);
    }


    @Override
    protected View onCreateView(Context context) {
        // Replaced before the padding below is applied, so the 20 from the field initializer is
        // never used as padding here.
        pageMargin = SystemUtil.dipToPx(6);
        // Clipping is off on both this view and the pager, so pages drawn outside the pager's
        // padded area stay visible.
        setClipChildren(false);
        mViewPager = new MakaViewPager(context);
        // One page is kept on each side of the current one, which is how many onPageScrolled works
        // with.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setClipChildren(false);
        mViewPager.setPageTransformer(true, new AddNewPageTransformer(mPageAdapter));
        mViewPager.setPadding(pageMargin, paddingTop, pageMargin, 0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // The last offset seen; -1 means none yet, so the first callback only records it and
            // moves nothing.
            private float last = -1f;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                H5PageRender leftH5PageRender = mPageAdapter.getH5PageRenderItem(position);
                H5PageRender rightH5PageRender = mPageAdapter.getH5PageRenderItem(position + 1);
                if (last == -1f) {
                    last = positionOffset;
                    return;
                }
                // A rising offset moves the left page toward the right edge and the right page
                // toward the center. A falling offset runs the same paths back.
                if (last < positionOffset) {

                    if (leftH5PageRender != null) {
                        PageRender pageRender = leftH5PageRender.findViewWithTag(H5PageRender.TAG);
                        int pageWidth = pageRender.getPageWidth();
                        int s = (leftH5PageRender.getWidth() - pageRender.getPageWidth()) / 2;
                        // For a 1000 px cell and an 800 px page, s = 100 and a = 100.5. At offset
                        // 0.5, left1 = (int)(100 + 50.25) = 150, and near offset 1 it approaches
                        // 200, the right-aligned spot.
                        float a = s + 0.5f;
                        int left1 = (int) a;
                        left1 += a * (positionOffset);

                        // setLeft and setRight move the view directly with no layout pass; the
                        // next layout puts it back by H5PageRender.onLayout's rules.
                        pageRender.setLeft(left1);
                        pageRender.setRight(pageWidth + left1);
                    }
                    if (rightH5PageRender != null) {
                        PageRender pageRender = rightH5PageRender.findViewWithTag(H5PageRender.TAG);
                        int leftRight = 0;
                        int pageWidth = pageRender.getPageWidth();
                        int s = (rightH5PageRender.getWidth() - pageRender.getPageWidth()) / 2;
                        float a = s + 0.5f;
                        // The right page starts left-aligned at 0 and moves toward s: 50 at offset
                        // 0.5 in the example above.
                        leftRight += (a * ((positionOffset)));
                        pageRender.setLeft(leftRight);
                        pageRender.setRight(pageWidth + leftRight);
                    }
                } else {
                    if (leftH5PageRender != null) {
                        PageRender pageRender = leftH5PageRender.findViewWithTag(H5PageRender.TAG);
                        int leftRight = leftH5PageRender.getWidth() - pageRender.getPageWidth();
                        int pageWidth = pageRender.getPageWidth();
                        int s = (leftH5PageRender.getWidth() - pageRender.getPageWidth()) / 2;
                        float a = s + 0.5f;
                        // The left page starts from the right-aligned spot (200 in the example)
                        // and moves left by a*(1-offset): at offset 0.5, 200 - 50.25 gives 149.
                        leftRight -= (a * ((1 - positionOffset)));
                        pageRender.setLeft(leftRight);
                        pageRender.setRight(pageWidth + leftRight);
                    }
                    if (rightH5PageRender != null) {
                        PageRender pageRender = rightH5PageRender.findViewWithTag(H5PageRender.TAG);
                        int pageWidth = pageRender.getPageWidth();
                        int s = (rightH5PageRender.getWidth() - pageRender.getPageWidth()) / 2;
                        float a = s + 0.5f;
                        int i1 = (int) a;
                        // The right page moves from roughly s at offset 1 back toward 0 as the
                        // offset falls.
                        i1 -= (a * ((1 - positionOffset)));
                        pageRender.setLeft(i1);
                        pageRender.setRight(pageWidth + i1);
                    }

                }
                last = positionOffset;
            }

            @Override
            public void onPageSelected(int position) {
               // The page render is read on the next pager message; the rest runs 300 ms after
               // that and uses this earlier reference.
               mViewPager.post(new Runnable() {
                   @Override
                   public void run() {
                       PageRender pageRender = mPageAdapter.getItem(position);
                       H5ProjectRender.this.postDelayed(new Runnable() {
                           @Override
                           public void run() {

                               mPageAdapter.setCurrentItem(position);
                               // Landing on the last page adds a page only while the count is
                               // below the project's maximum and the edit type is not new_video.
                               if (position == mPageAdapter.getCount() - 1
                                       && mPageAdapter.getCount() < getData().getMaxPage()) {
                                   String editType = EditorHelper.get(getContext()).getProject().getEditType();
                                   if (!"new_video".equals(editType)) {
                                       addPageByScroll();
                                   }
                               }
                               H5ProjectRender.this.onPageSelected(position, pageRender);
                           }
                       }, 300);
                   }
               });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
       mViewPager.setOnTouchListener(new OnTouchListener() {

           @Override
           public boolean onTouch(View v, MotionEvent event) {
               // Any ACTION_DOWN on the pager notifies the listener with the pager as the view.
               // Returning false still lets the pager handle the swipe.
               if (event.getAction() == MotionEvent.ACTION_DOWN && mH5PageRenderClickListener != null) {
                   mH5PageRenderClickListener.onClick(mViewPager);
               }
               return false;
           }
       });

       return mViewPager;
    }

    private void addPageByScroll() {
        // Adds a page only inside H5EditorActivity and only while page_manager_layout is absent
        // there. Then it refreshes the adapter and updates the editor's page number.
        if (getContext() instanceof H5EditorActivity) {
            View view = ((H5EditorActivity) getContext()).findViewById(R.id.page_manager_layout);
            if (view != null) return;
            AddElementHelper.addPageByScroll(EditorHelper.get(getContext()));
            mPageAdapter.notifyDataSetChanged();
            EditorHelper.get(getContext()).setPageNum();
        }
    }

    @Override
    public FrameLayout.LayoutParams getRenderLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        return params;
    }

    @Override
    public void setData(ProjectData projectData) {
        super.setData(projectData);
        // With null data, only the base call runs and no adapter is built.
        if (projectData == null) {
            return;
        }
        mPageAdapter = new H5EditorPageAdapter(getContext(), projectData, getProjectFiles());
        mViewPager.setAdapter(mPageAdapter);
        // Page 0 is reported as selected on a later turn of the message loop, not during setData.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                PageRender pageRender = mPageAdapter.getItem(0);
                onPageSelected(0, pageRender);
            }
        });
    }

    public int getPageRenderWidth() {
        int itemPosition = mViewPager.getCurrentItem();
        H5PageRender item = mPageAdapter.getH5PageRenderItem(itemPosition);
        if (item == null) {
            // Fails with AssertionError when the current item has no cell.
            throw new AssertionError();
        }
        return item.getMeasuredWidth();
    }


    @Override
    public void onPageAdded(PageData pageData, int selectedIndex) {
        if (mPageAdapter == null) {
            return;
        }
        mPageAdapter.notifyDataSetChanged();
        int pos = mViewPager.getCurrentItem();
        // ViewPager does not report reselecting the item it is already on, so jumping to 0 and
        // back makes selectedIndex a new selection.
        if (selectedIndex == pos) {
            mViewPager.setCurrentItem(0);
            mViewPager.setCurrentItem(selectedIndex);
        } else {
            mViewPager.setCurrentItem(selectedIndex);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Runs only when the height is exact and the project has at least one page; the first
        // page's size stands for all pages.
        if (heightMode == MeasureSpec.EXACTLY && getData().getPageCount() > 0) {
            int h = MeasureSpec.getSize(heightMeasureSpec) - paddingTop;
            int w = MeasureSpec.getSize(widthMeasureSpec) - pageMargin * 2 - pagePadding * 2;
            float pageHeight = getData().getPageAt(0).getPageHeight();
            float pageWidth = getData().getPageAt(0).getPageWidth();

            float parentScale = w * 1.0f / h;
            float pageScale = pageWidth * 1.0f / pageHeight;
            float scale = 0;

            // Fits the first page inside w by h. For w = 300, h = 600 and a 640 x 1008 page,
            // parentScale 0.5 is below pageScale 0.635, so scale = 300/640 = 0.46875 and width =
            // 300.
            if (parentScale > pageScale) {
                scale = h / pageHeight;
            } else {
                scale = w / pageWidth;
            }

            int width = (int) (scale * pageWidth);
            // A scale of exactly 1 or a canvas width already set skips the rest, so the project is
            // scaled at most once.
            if (scale == 1) return;
            if (getData().getCanvasWidth() > 0) {
                return;
            }
            // The device width and canvas width are recorded before the data is scaled, then every
            // page is told its data changed.
            EditorConfig.setDeviceWidth(width, pageWidth);
            getData().setCanvasWidth(width);
            getData().scale(scale);

            for (PageData pageData : getData().getPages()) {
                pageData.notifyDataChange();
            }
        }

    }

    @Override
    public void onPageRemoved(PageData pageRemove) {
        if (mPageAdapter == null) {
            return;
        }
        // The removed page's cached entry is dropped before the adapter refreshes.
        mPageAdapter.removeCache(pageRemove);
        mPageAdapter.notifyDataSetChanged();
    }

    @Override
    public PageRender findPageRender(PageData pageData) {
        return mPageAdapter.findPageRender(pageData);
    }

    @Override
    public PageRender activePage(PageData pageData) {
        return mPageAdapter.activePage(pageData);
    }

    @Override
    public List<PageRender> getPageRenders() {
        return mPageAdapter.getPageRenders();
    }

    @Override
    public void selectPage(int pageIndex) {
        // Out-of-range indices are ignored.
        if (pageIndex < 0 || pageIndex > mPageAdapter.getCount() - 1) {
            return;
        }
        // When the page is already current, the pager would not report a selection, so the adapter
        // is refreshed and onPageSelected is called directly.
        if (mViewPager.getCurrentItem() == pageIndex) {
            mPageAdapter.notifyDataSetChanged();
            PageRender pageRender = mPageAdapter.getItem(pageIndex);
            onPageSelected(pageIndex, pageRender);
        } else {
            mViewPager.setCurrentItem(pageIndex);
        }
    }

    @Override
    public void changePage() {
        if (mPageAdapter == null) {
            return;
        }
        mPageAdapter.notifyDataSetChanged();
    }

    private View.OnClickListener mH5PageRenderClickListener;
    public void setH5PageRenderClickListener(View.OnClickListener h5PageRenderClickListener) {
        this.mH5PageRenderClickListener = h5PageRenderClickListener;
        // The adapter gets the listener only if it exists at the time of this call. The touch
        // listener reads the field at each event.
        if (mPageAdapter != null) {
            mPageAdapter.setH5PageRenderClickListener(h5PageRenderClickListener);
        }
    }

    public ViewPager getViewPager () {
        return mViewPager;
    }


    public PageRender getCurrentPageRender() {
        // Returns null only when there is no pager; the adapter is used without a null check.
        if (mViewPager == null) {
            return null;
        }
        int page = mViewPager.getCurrentItem();
        PageRender item = mPageAdapter.getItem(page);
        return item;
    }

    public int getViewSize () {
        return mPageAdapter.getCount();
    }

    public void setTransformScale (float transformScale) {
        this.mTransformScale = transformScale;
    }


}
