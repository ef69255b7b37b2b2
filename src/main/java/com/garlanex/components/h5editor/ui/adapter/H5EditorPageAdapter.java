/*
 * Supplies the editor's page views to a ViewPager, one H5PageRender per project page. Renders are
 * cached by each page's view id in insertion order, so paging back to a page reuses its render,
 * and destroyItem only detaches the view. Because getItemPosition always returns POSITION_NONE,
 * each notifyDataSetChanged makes the pager call instantiateItem again, which goes through create
 * and the cache. The other public lookups read the same cache, so they return null for pages not
 * yet created, special pages, or pages dropped by removeCache.
 */
package com.garlanex.components.h5editor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.viewpager.widget.PagerAdapter;

import com.garlanex.components.h5editor.editor.render.H5PageRender;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.model.EditorModel;
import com.garlanex.components.postereditor.render.PageRender;
import com.garlanex.components.postereditor.resource.ProjectFilesManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5EditorPageAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Keyed by PageData view id; the LinkedHashMap keeps insertion order, which is the order
     * getPageRenders and setCurrentItem walk.
     */
    private Map<Integer, H5PageRender> mH5PageRenderCache = new LinkedHashMap<Integer, H5PageRender>();
    private List<PageData> mPageDataList;
    private ProjectData mProjectData;
    private ProjectFilesManager mProjectFilesManager;
    private final EditorModel mEditorModel;
    private final int mCanvasWidth;
    private View.OnClickListener mH5PageRenderClickListener;

    public H5EditorPageAdapter(Context context, ProjectData projectData, ProjectFilesManager filesManager) {
        this.mContext = context;
        this.mPageDataList = projectData.getPages();
        this.mProjectData = projectData;
        this.mProjectFilesManager = filesManager;
        this.mCanvasWidth = projectData.getCanvasWidth();
        mEditorModel = mProjectFilesManager.getProjectModel();
    }

    @Override
    public int getCount() {
        return mPageDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = create(position);
        // A cached render may still be attached to a container, and a view that already has a
        // parent cannot be added again, so it is detached first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the render stays cached for the next instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE 如果该方法return 这个值的话，系统会认为该item已经不存在了会重新 调用 instantiateItem
        return POSITION_NONE;
    }


    private H5PageRender create(int position) {
        final PageData pageData = mProjectData.getPageAt(position);

        int viewId = pageData.getViewId();
        H5PageRender h5PageRender = mH5PageRenderCache.get(viewId);
        // On a miss a render is built, given the page data and the current click listener, and
        // cached. A render built earlier keeps the listener it was given then, so
        // setH5PageRenderClickListener must be called before pages are created.
        if (null == h5PageRender) {
            h5PageRender = new H5PageRender(mContext);
            h5PageRender.addPage(mProjectFilesManager, pageData);
            h5PageRender.setOnClickListener(mH5PageRenderClickListener);
            h5PageRender.setDeselectElementListener(mH5PageRenderClickListener);
            // The bottom index is one-based: position 0 gets 1.
            h5PageRender.setBottomIndex(position + 1);
            // Special pages are not cached, so they are rebuilt on every create and no lookup
            // method can find them.
            if (!h5PageRender.isSpecial()) {
                mH5PageRenderCache.put(h5PageRender.getPageData().getViewId(), h5PageRender);
            }
        }
        // Position is refreshed on every call because a cached render may now sit at a different
        // index.
        h5PageRender.setPosition(position);
        // Clears the last flag unless this is the final position and its data is marked last; it
        // never sets the flag to true here. With 5 pages, position 4 with last data is left
        // untouched, while position 2 is cleared.
        if (position != mPageDataList.size() - 1 || !h5PageRender.getPageData().isLast()) {
            h5PageRender.setIsLast(false);
        }
        return h5PageRender;
    }


    public void setCurrentItem(int position) {
        Iterator<Integer> iterator = mH5PageRenderCache.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            H5PageRender h5PageRender = mH5PageRenderCache.get(key);
            // Only cached renders get the current position and have their page scale reset to 1.
            h5PageRender.setCurrent(position);
            h5PageRender.getPageRender().setScaleX(1);
            h5PageRender.getPageRender().setScaleY(1);
        }
    }

    public PageRender findPageRender(PageData pageData) {
        int viewId = pageData.getViewId();
        H5PageRender h5PageRender = mH5PageRenderCache.get(viewId);
        return (h5PageRender == null) ? null : h5PageRender.getPageRender();
    }

    public PageRender activePage(PageData pageData) {
        if (pageData == null) {
            return null;
        }
        int viewId = pageData.getViewId();
        H5PageRender h5PageRender = mH5PageRenderCache.get(viewId);
        if (h5PageRender == null) {
            return null;
        }
        PageRender pageRender = h5PageRender.getPageRender();
        if (pageRender == null) {
            return null;
        }
        // This is a reference comparison: the render is enabled only if it holds this exact
        // PageData object, otherwise it is disabled, and it is returned either way.
        if (pageRender.getData() == pageData) {
            pageRender.setEnabled(true);
        } else {
            pageRender.setEnabled(false);
        }
        return pageRender;
    }

    public List<PageRender> getPageRenders() {
        List<PageRender> pageRenders = new ArrayList<>();
        Iterator<Integer> iterator = mH5PageRenderCache.keySet().iterator();
        while (iterator.hasNext()) {
            Integer key = iterator.next();
            H5PageRender h5PageRender = mH5PageRenderCache.get(key);
            pageRenders.add(h5PageRender.getPageRender());
        }
        return pageRenders;
    }

    public List<PageData> getPageDataList() {
        return mPageDataList;
    }

    public PageRender getItem(int position) {
        // Out-of-range positions return null instead of throwing; in range, the bottom index is
        // refreshed before the cached page render is returned.
        if (position >= mPageDataList.size()) {
            return null;
        } else if (position < 0) {
            return null;
        }
        PageData pageData = mPageDataList.get(position);
        H5PageRender h5PageRender = mH5PageRenderCache.get(pageData.getViewId());
        if (h5PageRender != null) {
            h5PageRender.setBottomIndex(position + 1);
            return h5PageRender.getPageRender();
        }
        return null;
    }

    public H5PageRender getH5PageRenderItem(int position) {
        // Same lookup as getItem, but it returns the wrapping render instead of its page render.
        if (position >= mPageDataList.size()) {
            return null;
        } else if (position < 0) {
            return null;
        }
        PageData pageData = mPageDataList.get(position);
        H5PageRender h5PageRender = mH5PageRenderCache.get(pageData.getViewId());
        if (h5PageRender != null) {
            h5PageRender.setBottomIndex(position + 1);
            return h5PageRender;
        }
        return null;
    }


    public void setH5PageRenderClickListener(View.OnClickListener h5PageRenderClickListener) {
        this.mH5PageRenderClickListener = h5PageRenderClickListener;
    }

    public void removeCache(PageData pageData) {
        int viewId = pageData.getViewId();
        // Drops the render so the next create for this view id builds a new one; the view itself
        // is not detached here.
        mH5PageRenderCache.remove(viewId);
    }




}
