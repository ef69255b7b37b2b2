/*
 * Base for the view that renders a whole ProjectData. It subscribes to the project's page changes
 * when data is set, and leaves it to subclasses to create, find and select page renders. Touch
 * events go to an optional listener first, and page add, select and remove events are forwarded to
 * an optional onCurrentPageChange callback. Snapshot start and end are passed to every page
 * render, with the project's own state wrapping that of its pages.
 */
package com.garlanex.components.postereditor.render;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

import com.garlanex.components.postereditor.data.DataAttrs;
import com.garlanex.components.postereditor.data.PageData;
import com.garlanex.components.postereditor.data.ProjectData;
import com.garlanex.components.postereditor.editor.base.OnRenderDispatchTouchListener;

import java.util.List;

public abstract class BaseProjectRender extends DataRender<ProjectData> implements ProjectData.OnPageChangeListener, NestedScrollingParent, NestedScrollingChild {
    private static final String TAG = "ProjectRender";
    private onCurrentPageChange mOnCurrentPageChange;
    private OnRenderDispatchTouchListener mOnDispatchTouchListener;

    public BaseProjectRender(Context context) {
        super(context);
    }

    /**
     * Registers only after the base has swapped the data, so the listener goes on the new project;
     * null data registers nothing.
     */
    @Override
    public void setData(ProjectData data) {
        super.setData(data);
        if (getData() != null) {
            getData().addOnPageChangeListener(this);
        }
    }

    /**
     * Project-level attributes need no view update here.
     */
    @Override
    protected void setupAttribute(String name, DataAttrs attrs) {
    }

    public abstract PageRender activePage(PageData data);

    public abstract PageRender findPageRender(PageData data);

    public abstract void selectPage(int index);

    public abstract void changePage();

    public abstract List<PageRender> getPageRenders();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener consumes the event, ancestors are told not to intercept the rest of
        // the gesture, and children never see the event.
        if (mOnDispatchTouchListener != null && mOnDispatchTouchListener.onTouch(this, ev)) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchListener(OnRenderDispatchTouchListener listener) {
        mOnDispatchTouchListener = listener;
    }

    /**
     * The project enters snapshot mode before its pages do.
     */
    @Override
    public void startSnapshot() {
        super.startSnapshot();
        List<PageRender> renders = getPageRenders();
        for (PageRender r : renders) {
            r.startSnapshot();
        }
    }

    /**
     * The pages leave snapshot mode first, then the base clears its flag and invalidates, so the
     * final redraw sees every page already restored.
     */
    @Override
    public void endSnapshot() {
        List<PageRender> renders = getPageRenders();
        for (PageRender r : renders) {
            r.endSnapshot();
        }
        super.endSnapshot();
    }

    public void setOnCurrentPageChange(onCurrentPageChange onCurrentPageChange) {
        mOnCurrentPageChange = onCurrentPageChange;
    }

    /**
     * These three helpers let subclasses report page changes; with no callback set, the events are
     * dropped.
     */
    protected void onPageAdd(PageRender currentRender) {
        if (mOnCurrentPageChange != null) {
            mOnCurrentPageChange.onPageAdd(currentRender);
        }
    }

    protected void onPageSelected(int position, PageRender currentRender) {
        if (mOnCurrentPageChange != null) {
            mOnCurrentPageChange.onPageSelected(position, currentRender);
        }
    }

    protected void onPageRemove(PageRender removeRender) {
        if (mOnCurrentPageChange != null) {
            mOnCurrentPageChange.onPageRemove(removeRender);
        }
    }

    /**
     * Null when no touch listener is set; otherwise whatever the listener reports as selected.
     */
    public Rect getSelectRect() {
        if (mOnDispatchTouchListener != null) {
            return mOnDispatchTouchListener.hasSelected();
        }
        return null;
    }

    public interface onCurrentPageChange {
        void onPageAdd(PageRender currentRender);

        void onPageSelected(int position, PageRender currentRender);

        void onPageRemove(PageRender removeRender);

    }
}
